/* Stand-in for the ad service SDK, which no registry serves: see cn.sirius.nga.NGASDK. */
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
