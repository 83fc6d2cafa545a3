/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class NGABannerController extends NGAdController {
    private final ViewGroup container;

    NGABannerController(NGAProperties properties, ViewGroup container) {
        super(properties);
        this.container = container;
    }

    /** Puts a plain placeholder banner into the container, then answers onShowAd. */
    @Override
    public void showAd() {
        TextView banner = new TextView(properties.activity);
        banner.setText("AD");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.YELLOW);
        banner.setPadding(40, 10, 40, 10);
        container.removeAllViews();
        container.addView(banner);
        super.showAd();
    }
}
