/*
 * Stand-in for the ad service SDK (cn.sirius.nga), which no registry serves: no ads are fetched.
 * Loading answers onRequestAd then onReadyAd with a controller; showAd answers onShowAd (a video
 * then plays out: onCompletedAd, onCloseAd); closeAd answers onCloseAd; an empty app or position
 * id answers onErrorAd instead.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {

    public interface InitCallback {
        void fail(Throwable throwable);

        void success();
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        if (TextUtils.isEmpty((CharSequence) params.get("appId"))) {
            callback.fail(new IllegalArgumentException("empty appId"));
        } else {
            callback.success();
        }
    }

    public void loadAd(NGAProperties properties) {
        if (TextUtils.isEmpty(properties.getAppId()) || TextUtils.isEmpty(properties.getPositionId())) {
            properties.getListener().onErrorAd(1, "empty app or position id");
            return;
        }
        properties.getListener().onRequestAd();
        properties.getListener().onReadyAd(properties.createController());
    }
}
