/*
 * Holds the shared activity and process-wide state read by the agent classes, and routes activity
 * lifecycle events to Statistics and to ad cleanup. initBase must run first: it sets mActivity,
 * which ad init, GameInterface, payment and the exit dialog all rely on. Payment entries load
 * lazily from a JSON asset into a map keyed by pay index. requestPay picks one entry, gives it an
 * order id and reports the charge request. getCityInfo fills the location fields asynchronously.
 */
package com.calretro.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelrirel.natives.MTPayData;
import com.pelrirel.natives.Statistics;
import com.calretro.config.AssetReader;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.listener.SendMessageToNativeListener;
import com.calretro.location.GetIPLoction;
import com.calretro.location.IpResultListener;
import com.calretro.location.LocationIPResult;
import com.calretro.log.LogUtils;
import com.calretro.utils.Utility;

import java.util.Map;

/**
 * 基础类
 */
public class AgentBase {

    private static AgentBase mInstance = null;
    /**
     * Static, so AgentAdSdk reads the same activity through inheritance.
     */
    public static Activity mActivity;
    /**
     * Both location fields stay empty strings until a getCityInfo result arrives.
     */
    public static String mCity = "";
    public static String mProvinceId = "";
    /**
     * Null until the first requestPay call.
     */
    public static Map<Integer, MTPayData> mArrPayData;
    /**
     * The entry chosen by the latest requestPay, with its order id already set.
     */
    public static MTPayData mPayData;

    public static AgentBase getInstance() {
        if (mInstance == null) {
            mInstance = new AgentBase();
        }
        return mInstance;
    }

    public static void onStart(Activity activity) {

    }

    public static void onStop(Activity activity) {

    }

    public static void onResume(Activity activity) {
        Statistics.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Statistics.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        AgentAdSdk.getInstance().destroyAd();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void initBase(Activity self, SendMessageToNativeListener sendListener) {
        // The listener is set before anything else can call back to native code, and mActivity is
        // set before initAdSdk, which passes it to the SDK.
        NativeCallBack.setSendMsgToNativeListener(sendListener);
        mActivity = self;
        AgentAdSdk.getInstance().initAdSdk();
        GameInterface.getInstance().init(self);
        Statistics.onAccount(self);
    }

    public void getCityInfo() {
        GetIPLoction.getResult("", new IpResultListener() {
            @Override
            public void onResult(LocationIPResult ipResult) {
                // Each result overwrites both fields, so the latest lookup wins.
                mProvinceId = ipResult.getProvince_id();
                mCity = ipResult.getCity_name();
                LogUtils.e("mProvinceId=" + mProvinceId + ",mCity=" + mCity);
            }
        });
    }

    private void initPayData() {
        // Reads and parses the asset only the first time; later calls reuse the map.
        if (mArrPayData == null) {
            String payJsonStr = AssetReader.getJson(mActivity.getBaseContext(), PayConfig.FILENAME);
            LogUtils.e("payJsonStr:" + payJsonStr);
            mArrPayData = AssetReader.jsonToMap(payJsonStr);
        }
    }

    public void requestPay(int payIndex) {
        initPayData();
        // payIndex is used as a map key, not as a list position.
        mPayData = mArrPayData.get(payIndex);
        String payOrder = Utility.createMgParam(mActivity, mPayData.getGood_id());
        mPayData.setPay_order_id(payOrder);
        LogUtils.e("mPayData = " + mPayData.toString());
        // The price is divided by 100 as a float, so 600 gives 6.0. Going through String gives the
        // float's shortest decimal form, so 0.1f becomes 0.1 rather than 0.10000000149.
        double currencyAmount = Double.parseDouble(String.valueOf(mPayData.getPrice()/100f));
        LogUtils.e("currencyAmount" + currencyAmount);

        // The item label joins name and id, so "Gem" with id 3 becomes "Gem-3".
        Statistics.onChargeRequest(mPayData.getPay_order_id(), mPayData.getGood_name()+ "-" + mPayData.getGood_id(),
                currencyAmount, "CNY", mPayData.getVirtual_currency(), mPayData.getPay_type());
    }

    public void exitApp() {
        // The dialog is built on the UI thread, so exitApp can be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("退出游戏");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NativeCallBack.onExitCancel();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirming, native code is told, the activity finishes, and
                        // System.exit(0) ends the whole process.
                        NativeCallBack.onExitOk();
                        mActivity.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });

    }
}
