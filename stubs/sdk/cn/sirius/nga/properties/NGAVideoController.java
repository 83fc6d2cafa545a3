/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {

    NGAVideoController(NGAProperties properties) {
        super(properties);
    }

    /** Plays the video out at once: onShowAd, onCompletedAd, onCloseAd. */
    @Override
    public void showAd() {
        super.showAd();
        ((NGAVideoListener) properties.getListener()).onCompletedAd();
        closeAd();
    }

    /** The video is released; no callback follows. */
    public void destroyAd() {
    }
}
