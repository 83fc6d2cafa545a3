/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties {
    private final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
        this.container = container;
    }

    @Override
    public NGAdController createController() {
        return new NGABannerController(this, container);
    }
}
