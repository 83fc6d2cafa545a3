/*
 * Bridge methods the page calls through DSBridge: ad requests go to GameInterface, and mission and
 * custom events go to Statistics. Every argument arrives as Object and is cast to String, so the
 * page must send strings; onFailed and onEvent expect JSON text.
 */
package com.pelrirel.natives;

import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.calretro.agent.GameInterface;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.util.Map;

import wendu.dsbridge.CompletionHandler;

public class JsApi {

    @JavascriptInterface
    public void showVideoAd(Object msg, CompletionHandler<String> handler) {
        LogUtils.i("showAdVideo");
        GameInterface.getInstance().showVideoAd((String) msg, handler);
    }

    @JavascriptInterface
    public void showBannerAd(Object msg) {
        LogUtils.i("showAdBanner");
        GameInterface.getInstance().showBannerAd((String) msg);
    }

    @JavascriptInterface
    public void closeBannerAd(Object msg) {
        LogUtils.i("closeAdBanner");
        GameInterface.getInstance().closeBannerAd();
    }

    @JavascriptInterface
    public void showInsertAd(Object msg) {
        LogUtils.i("showAdInterstitial");
        GameInterface.getInstance().showInsertAd((String) msg);
    }

    @JavascriptInterface
    public void closeInsertAd(Object msg) {
        LogUtils.i("closeAdInterstitial");
        GameInterface.getInstance().closeInsertAd();
    }

    @JavascriptInterface
    public void onBegin(Object missionId) {
        Statistics.onBegin((String) missionId);
    }


    @JavascriptInterface
    public void onCompleted(Object missionId) {
        Statistics.onCompleted((String) missionId);
    }

    @JavascriptInterface
    public void onFailed(Object msg) {
        LogUtils.e(msg.toString());
        // Both fields are read from the same JSON text, e.g. {"missionId":"3","cause":"timeout"}
        // gives mission "3" and cause "timeout".
        String missionId = (String) GsonHelper.getField((String)msg, "missionId", 0);
        String cause = (String) GsonHelper.getField((String)msg, "cause", 0);
        Statistics.onFailed(missionId, cause);
    }

    @JavascriptInterface
    public void onEvent(Object msg) {
        // The message is parsed as a JSON object, and eventId is removed before the rest is sent
        // as event data: {"eventId":"share","level":2} becomes event "share" with the level entry
        // only.
        Map<String, Object> info = GsonHelper.fromJson((String)msg, new TypeToken<Map<String, Object>>(){}.getType());
        String eventId = (String)info.get("eventId");
        info.remove("eventId");
        Statistics.onEvent(eventId, info);
    }

}
