/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

public class NGAdController {
    final NGAProperties properties;

    NGAdController(NGAProperties properties) {
        this.properties = properties;
    }

    public void showAd() {
        properties.getListener().onShowAd();
    }

    public void closeAd() {
        properties.getListener().onCloseAd();
    }
}
