/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {

    NGAInsertController(NGAProperties properties) {
        super(properties);
    }

    /** Nothing is pending once the ad is ready, so there is nothing to cancel. */
    public void cancelAd() {
    }
}
