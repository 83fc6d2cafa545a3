/*
 * Relays ad, payment, exit and reward events to the one registered SendMessageToNativeListener.
 * Each event is logged and then forwarded with the manager name "metoo". Banner, interstitial and
 * video events also report show, click or failure counts to Statistics, using the ids stored by
 * setAdId. If no listener has been set, the events are dropped without any error. The listener
 * should therefore be registered before ad or payment callbacks arrive.
 */
package com.calretro.listener;

import com.pelrirel.natives.Statistics;
import com.calretro.config.ADType;
import com.calretro.log.LogUtils;

public class NativeCallBack {

	/**
	 * This single static slot means each new registration replaces the previous listener.
	 */
	private static SendMessageToNativeListener sendMsgToNativeListener;

	public static void setSendMsgToNativeListener(SendMessageToNativeListener listener) {

		sendMsgToNativeListener = listener;
	}

	/**
	 * Each id stays "0" until setAdId stores a real one, so counts reported before that are sent
	 * under "0".
	 */
	private static String BANNER_AD_ID = "0";
	private static String INSERT_AD_ID = "0";
	private static String VIDEO_AD_ID = "0";

	/**
	 * An ADType value not matched by these cases leaves all three ids unchanged.
	 */
	public static void setAdId(String adId, ADType type) {
		switch (type) {
		case BANNER_AD:
			BANNER_AD_ID = adId;

			break;

		case INSERT_AD:
			INSERT_AD_ID = adId;

			break;

		case VIDEO_AD:
			VIDEO_AD_ID = adId;

			break;
		}
	}

	/**
	 * Despite the parameter names, callers pass the event name as body and the payload as type.
	 * These become the second and third arguments of sendMessageToNative.
	 */
	public static void sendMessageToUnity(String body, String type) {

		if (sendMsgToNativeListener != null)
			sendMsgToNativeListener.sendMessageToNative("metoo", body, type);

	}

	// 视频广告
	public static void onVideoAdReady() {
		LogUtils.d("onVideoAdReady");
		sendMessageToUnity("onVideoAdReady", "");

	}

	public static void onVideoAdFailed(String msg) {
		LogUtils.d("onVideoAdFailed:" + msg);
		// Only failures are counted here. A later play failure in onVideoAdPlayFailed is forwarded
		// but not counted.
		Statistics.onAdFailCount(VIDEO_AD_ID);
		sendMessageToUnity("onVideoAdFailed", msg);
	}

	public static void onVideoAdPlayStart() {
		LogUtils.d("onVideoAdPlayStart");
		sendMessageToUnity("onVideoAdPlayStart", "");
	}

	public static void onVideoAdPlayComplete(String isLimitWatch) {
		LogUtils.d("onVideoAdPlayComplete:" + isLimitWatch);
		// The show count is recorded on completion, not at play start.
		Statistics.onAdShowCount(VIDEO_AD_ID);
		sendMessageToUnity("onVideoAdPlayComplete", isLimitWatch);
	}

	public static void onVideoAdClick() {
		LogUtils.d("onVideoAdClick:");
		Statistics.onAdClickCount(VIDEO_AD_ID);
		sendMessageToUnity("onVideoAdClick", "");
	}

	public static void onVideoAdPlayFailed(String msg) {
		LogUtils.d("onVideoAdPlayFailed:" + msg);
		sendMessageToUnity("onVideoAdPlayFailed", msg);
	}

	public static void onVideoAdClose(String isSkip) {
		LogUtils.d("onVideoAdClose" + isSkip);
		sendMessageToUnity("onVideoAdClose", isSkip);
	}

	// 插屏广告

	public static void onInsertAdShow(String body) {
		// Interstitial methods use "Insert" in their names, but the events they send use
		// "Interstitial".
		LogUtils.d("onInterstitialAdShow:" + body);
		Statistics.onAdShowCount(INSERT_AD_ID);
		sendMessageToUnity("onInterstitialAdShow", body);

	}

	public static void onInsertAdReady() {
		LogUtils.d("onInterstitialAdReady");
		sendMessageToUnity("onInterstitialAdReady", "");

	}

	/**
	 * The msg argument is not logged or forwarded, so the game receives an empty payload.
	 * onBannerAdFailed behaves the same way.
	 */
	public static void onInsertAdFailed(String msg) {
		LogUtils.d("onInterstitialAdFailed");
		Statistics.onAdFailCount(INSERT_AD_ID);
		sendMessageToUnity("onInterstitialAdFailed", "");

	}

	public static void onInsertAdClick() {
		LogUtils.d("onInterstitialAdClick");
		Statistics.onAdClickCount(INSERT_AD_ID);
		sendMessageToUnity("onInterstitialAdClick", "");
	}

	public static void onInsertAdClose() {
		LogUtils.d("onInterstitialAdClose");
		sendMessageToUnity("onInterstitialAdClose", "");
	}

	// banner 广告
	public static void onBannerAdReady() {
		LogUtils.d("onBannerAdReady");
		sendMessageToUnity("onBannerAdReady", "");

	}

	public static void onBannerAdShow() {
		LogUtils.d("onBannerAdShow");
		Statistics.onAdShowCount(BANNER_AD_ID);
		sendMessageToUnity("onBannerAdShow", "");
	}

	public static void onBannerAdClick() {
		LogUtils.d("onBannerAdClick");
		Statistics.onAdClickCount(BANNER_AD_ID);
		sendMessageToUnity("onBannerAdClick", "");
	}

	public static void onBannerAdFailed(String msg) {
		LogUtils.d("onBannerAdFailed");
		Statistics.onAdFailCount(BANNER_AD_ID);
		sendMessageToUnity("onBannerAdFailed", "");
	}

	public static void onBannerAdClose() {
		LogUtils.d("onBannerAdClose");
		sendMessageToUnity("onBannerAdClose", "");
	}

	// 插播广告

	public static void onAdShow() {
		LogUtils.d("onAdShow");
		sendMessageToUnity("onAdShow", "");
	}

	public static void onAdClick() {
		LogUtils.d("onAdClick");
		sendMessageToUnity("onAdClick", "");
	}

	public static void onAdFailed() {
		LogUtils.d("onAdFailed");
		sendMessageToUnity("onAdFailed", "");
	}

	public static void isShowAd(String body) {
		LogUtils.d("isShowAd:" + body);
		sendMessageToUnity("isShowAd", body);
	}

	public static void isShowAdBtn(String body) {
		LogUtils.d("isShowAdBtn:" + body);
		sendMessageToUnity("isShowAdBtn", body);
	}

	// 支付
	public static void onPayFinish(String body) {
		sendMessageToUnity("onPayFinish", body);

		
	}

	public static void onRepairPayFinish(String body) {
		sendMessageToUnity("onRepairPayFinish", body);

		
	}

	/**
	 * Both exit outcomes share one event name and differ only in the "true" or "false" payload.
	 */
	public static void onExitOk() {
		sendMessageToUnity("onQuitCallBack", "true");
	}

	public static void onExitCancel() {
		sendMessageToUnity("onQuitCallBack", "false");
	}

	public static void onRewardCodeBack(String body) {
		LogUtils.d("onRewardCodeBack:" + body);
		sendMessageToUnity("onRewardCodeBack", body);
	}

	// 通知监听者unity已初始化完成
	public static void unityInitSuccess() {
		if (sendMsgToNativeListener != null) {
			sendMsgToNativeListener.unityInitSuccess();
		}

	}
}
