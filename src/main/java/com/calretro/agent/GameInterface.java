/*
 * Entry points for gift codes and ads. Every ad call is posted to the UI thread of the activity
 * given to init, because showing ads adds windows and views. init must run before any of the
 * instance methods; initBase does this. checkGiftCode posts the code and device details to a
 * server and passes the reply to NativeCallBack.onRewardCodeBack. A network error or an empty
 * reply is turned into a status "9" JSON.
 */
package com.calretro.agent;

import android.app.Activity;
import android.text.TextUtils;

import com.calretro.http.OkHttpClientManager;
import com.calretro.http.ResultCallback;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.SystemUtils;
import com.calretro.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import wendu.dsbridge.CompletionHandler;

public class GameInterface {

    private static GameInterface mInstance = null;
    /**
     * Endpoint that checkGiftCode posts to.
     */
    private static String GIFT_CODE_URL = "http://giftcode.example:8090/cdkey/checkCdkey"; //礼品码URL
    /**
     * Null until init runs; every ad method dereferences it.
     */
    private Activity mActivity;

    public static GameInterface getInstance() {
        if (mInstance == null) {
            mInstance = new GameInterface();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * 礼品码
     */
    public static void checkGiftCode(Activity activity, String roleUid, String cardKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("cdkey", cardKey);
        params.put("appid", Utility.getMTPid(activity));
        params.put("chanMerchant", Utility.getMTAppId(activity));
        params.put("os", "android");
        params.put("gameVersion", SystemUtils.getPFVersionCode(activity));
        params.put("uid", roleUid);
        params.put("imsi", SystemUtils.getImsi(activity));
        params.put("iccid", SystemUtils.getIccid(activity));
        LogUtils.e("checkGiftCode params=" + params.toString());
        // The request is asynchronous. The result reaches native code only through
        // onRewardCodeBack, never as a return value.
        OkHttpClientManager.getInstance().postAsyn(GIFT_CODE_URL, params, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // A network error and an empty body give the same payload, so native code sees a
                // single shape for failure.
                NativeCallBack.onRewardCodeBack("{\"status\":\"9\"}");
            }

            @Override
            public void onResponse(String jsonResult) {
                if (!TextUtils.isEmpty(jsonResult)) {
                    NativeCallBack.onRewardCodeBack(jsonResult);
                } else {
                    NativeCallBack.onRewardCodeBack("{\"status\":\"9\"}");
                }
            }
        }, null);
    }

    public void showVideoAd(String adId, CompletionHandler<String> handler) {
        // adId and handler are captured by the Runnable and used later on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().showVideoAd(adId,handler);
            }
        });

    }

    public void showBannerAd(String adId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().showBannerAd(adId);
            }
        });

    }

    public void showInsertAd(String adId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().showInsertAd(adId);
            }
        });

    }

    public void closeBannerAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdSdk.getInstance().closeBannerAd();
            }
        });
    }

    public void closeInsertAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closing an interstitial goes through AgentAdSdk.closeAd, which cancels and then
                // closes it.
                AgentAdSdk.getInstance().closeAd(mActivity);
            }
        });
    }
}
