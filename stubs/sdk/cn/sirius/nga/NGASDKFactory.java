/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga;

public class NGASDKFactory {

    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
