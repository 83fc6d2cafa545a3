/*
 * Loads and shows three kinds of NGA SDK ads: a banner in its own bottom window, an interstitial,
 * and a video. Each public show method records the ad id and type with NativeCallBack.setAdId and
 * then builds a properties object with a position id from PayConfig for the SDK to load. The
 * matching listener stores the controller it gets back in a static field, calls showAd at once,
 * and forwards lifecycle events to NativeCallBack. All state is static and shared, so every new
 * request replaces the stored controller or banner view. initAdSdk needs mActivity set first, and
 * the close and destroy methods act only on controllers that are still stored.
 */
package com.calretro.agent;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.calretro.config.ADType;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.Probability;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

public class AgentAdSdk extends AgentBase {

    /**
     * Created on the first getInstance call and reused after that; it is separate from the
     * instance field of the same name in AgentBase.
     */
    private static AgentAdSdk mInstance = null;
    private static NGABannerProperties mBannerProperties;
    private static NGABannerController mBannerController;
    private static NGAInsertProperties mInsertProperties;
    private static NGAInsertController mInsertController;
    /**
     * Set when a video is ready and cleared again on close or error, so destroyAd reaches only a
     * video that is still live.
     */
    private static NGAVideoController mVideoController;
    /**
     * The window manager the banner container was added to; loadBannerAd uses it to detach the old
     * container, and destroyAd sets it back to null.
     */
    private static ViewManager mWindowManager;
    /**
     * Container that the SDK draws the banner into; it is added as a window of its own rather than
     * placed in the activity layout.
     */
    private static RelativeLayout mBannerView;
    /**
     * Handler from the latest showVideoAd call; a later call replaces it, and only a full playback
     * completes it.
     */
    private static CompletionHandler<String> completionHandler;

    public static AgentAdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new AgentAdSdk();
        }
        return mInstance;
    }

    /**
     * Starts the SDK with the shared activity and the app id; a failure is only logged, so later
     * load calls still go ahead whether or not init succeeded.
     */
    public void initAdSdk() {
        NGASDK sdk = NGASDKFactory.getNGASDK();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "YOUR_NGA_APP_ID");
        sdk.init(mActivity, params, new NGASDK.InitCallback() {
            @Override
            public void fail(Throwable throwable) {
                LogUtils.d(throwable.getMessage());
            }

            @Override
            public void success() {
            }
        });
    }

    private void loadBannerAd(Activity activity) {
        // removeView is valid only while the view is attached. A parent here means an earlier load
        // added the view through mWindowManager, so at most one banner window stays open across
        // repeated calls.
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        // The window wraps the banner, sits centered at the bottom, and is not focusable, so key
        // input still goes to the activity below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);
        NGASDK sdk = NGASDKFactory.getNGASDK();
        // Ties the banner position id to the new container, so the ad is drawn inside the window
        // that was just added.
        mBannerProperties = new NGABannerProperties(activity, "YOUR_NGA_APP_ID", PayConfig.bannerPosId, mBannerView);
        mBannerProperties.setListener(mBannerAdListener);
        sdk.loadAd(mBannerProperties);
        mBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * One static listener is shared by every interstitial load, so each ready callback overwrites
     * mInsertController.
     */
    private static NGAInsertListener mInsertAdListener = new NGAInsertListener() {
        @Override
        public void onShowAd() {
            LogUtils.d("onShowAd");
            /**
             * 广告开始展示时回调
             */
            NativeCallBack.onInsertAdShow("");
        }

        @Override
        public void onRequestAd() {
            LogUtils.d("onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            /**
             * 广告加载成功后回调，强转为 NGAInsertController 后展示广告
             */
            mInsertController = (NGAInsertController) t;
            LogUtils.d("onReadyAd");
            NativeCallBack.onInsertAdReady();
            if (mInsertController != null) {
                mInsertController.showAd();
            }
        }

        @Override
        public void onCloseAd() {
            LogUtils.d("onCloseAd");
            NativeCallBack.onInsertAdClose();
            // Clearing the controller makes closeAd and destroyAd skip an ad that is already
            // closed.
            mInsertController = null;
        }

        @Override
        public void onClickAd() {
            /**
             * 当用户点击了广告时回调 onClickAd
             */
            NativeCallBack.onInsertAdClick();
            LogUtils.d("onClickAd");
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            /**
             * 广告出错时回调，携带错误码和错误信息
             */
            LogUtils.d("onErrorAd errorCode:" + errorCode + ", message:" + message);
        }
    };

    private void loadInsertAd(Activity activity) {
        // Each call builds new properties; the controller arrives later in
        // mInsertAdListener.onReadyAd, which shows the ad.
        mInsertProperties = new NGAInsertProperties(activity, "YOUR_NGA_APP_ID", PayConfig.insertPosId, null);
        mInsertProperties.setListener(mInsertAdListener);
        NGASDKFactory.getNGASDK().loadAd(mInsertProperties);
    }

    public void loadVideoAd(Activity activity) {
        // The properties stay local; only the controller from onReadyAd is kept. showVideoAd is
        // the path that also sets completionHandler before this runs.
        NGAVideoProperties properties = new NGAVideoProperties(activity, "YOUR_NGA_APP_ID",
                PayConfig.videoPosId);
        properties.setListener(mVideoAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    /**
     * An instance field, unlike the static interstitial listener, but it writes the same static
     * banner fields.
     */
    NGABannerListener mBannerAdListener = new NGABannerListener() {
        @Override
        public void onRequestAd() {
            LogUtils.d("onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            /**
             * 广告加载成功后回调，强转为 NGABannerController 后展示广告
             */
            mBannerController = (NGABannerController) t;
            LogUtils.d("onReadyAd");
            if (mBannerController != null) {
                mBannerController.showAd();

                // The container is made visible again after showAd, because onCloseAd or
                // closeBannerAd may have hidden it.
                mBannerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowAd() {
            LogUtils.d("onShowAd");
            /**
             * 广告开始展示时回调
             */
            NativeCallBack.onBannerAdShow();
        }

        @Override
        public void onCloseAd() {
            // Close hides the container but leaves the window attached; the next loadBannerAd or
            // destroyAd detaches it.
            mBannerController = null;
            mBannerView.setVisibility(View.GONE);
            LogUtils.d("onCloseAd");
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            /**
             * 广告出错时回调，携带错误码和错误信息
             */
            NativeCallBack.onBannerAdFailed(message);
            LogUtils.d("onErrorAd errorCode:" + errorCode + ", message:" + message);
        }

        @Override
        public void onClickAd() {
            NativeCallBack.onBannerAdClick();
            LogUtils.d("onClickAd");
        }
    };

    NGAVideoListener mVideoAdListener = new NGAVideoListener() {

        @Override
        public void onShowAd() {
            LogUtils.d("onShowAd");
            /**
             * 广告开始展示时回调
             */
            NativeCallBack.onVideoAdPlayStart();
        }

        @Override
        public void onClickAd() {
            NativeCallBack.onVideoAdClick();
            LogUtils.d("onClickAd");
        }

        @Override
        public void onCloseAd() {
            // Both close and error clear the controller, so destroyAd does not act on a finished
            // video.
            mVideoController =null;
            NativeCallBack.onVideoAdClose("");
            LogUtils.d("onCloseAd");
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            /**
             * 广告出错时回调，携带错误码和错误信息
             */

            mVideoController =null;
            NativeCallBack.onVideoAdFailed(message);
            LogUtils.d(String.format("onErrorAd code=%s, message=%s", errorCode, message));
        }

        @Override
        public void onRequestAd() {
            LogUtils.d("onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            /**
             * 广告加载成功后回调，强转为 NGAVideoController 后展示广告
             */
            mVideoController = (NGAVideoController) t;
            NativeCallBack.onVideoAdReady();
            if (mVideoController != null) {
                mVideoController.showAd();
            }
            LogUtils.d("onReadyAd");
        }

        @Override
        public void onCompletedAd() {
            /**
             * 完整播放视频广告时的回调
             */
            NativeCallBack.onVideoAdPlayComplete("true");
            completionHandler.complete("true");
            LogUtils.d("onCompletedAd");
        }
    };

    public void showVideoAd(String adId, CompletionHandler<String> handler) {
        // The handler is stored and the id recorded before loading, so both are in place when the
        // listener callbacks fire.
        completionHandler = handler;
        NativeCallBack.setAdId(adId, ADType.VIDEO_AD);
        loadVideoAd(mActivity);
    }

    public void showBannerAd(String adId) {
        NativeCallBack.setAdId(adId, ADType.BANNER_AD);
        loadBannerAd(mActivity);
    }

    public void showInsertAd(String adId) {
        NativeCallBack.setAdId(adId, ADType.INSERT_AD);
        // The id is recorded either way, but the interstitial loads only when
        // Probability.isLuck(30.0) returns true; otherwise nothing is requested.
        if (Probability.isLuck(30.0)) {
            loadInsertAd(mActivity);
        }
    }

    public void closeAd(Activity activity) {
        // Cancels, then closes the live interstitial; the field is cleared by onCloseAd, not here.
        if (mInsertController != null) {
            mInsertController.cancelAd();
            mInsertController.closeAd();
        }
    }

    public void closeBannerAd() {
        // Hides the container first, then asks the SDK to close; the window stays attached until
        // the next load or destroyAd.
        if (mBannerController != null) {

            mBannerView.setVisibility(View.GONE);
            mBannerController.closeAd();

        }
    }

    /**
     * Runs from AgentBase.onDestroy. It tears down the interstitial, then the video, detaches the
     * banner window, and finally closes the banner controller.
     */
    public void destroyAd() {
        if (mInsertController != null) {
            mInsertController.cancelAd();
            mInsertController.closeAd();
            mInsertController = null;
        }
        if (mVideoController != null) {
            mVideoController.destroyAd();
        }
        if (mWindowManager != null) {
            // Detaches the window; mBannerView itself stays referenced until the next load
            // replaces it.
            mWindowManager.removeView(mBannerView);
            mWindowManager = null;
        }
        if (mBannerController != null) {
            mBannerController.closeAd();
            mBannerController = null;
        }
    }
}
