/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

import android.app.Activity;

public abstract class NGAProperties {
    final Activity activity;
    private final String appId;
    private final String positionId;
    private NGAdListener listener;

    NGAProperties(Activity activity, String appId, String positionId) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
    }

    public void setListener(NGAdListener listener) {
        this.listener = listener;
    }

    public NGAdListener getListener() {
        return listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getPositionId() {
        return positionId;
    }

    public abstract NGAdController createController();
}
