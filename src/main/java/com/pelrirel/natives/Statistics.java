/*
 * Static wrapper over the TalkingData game analytics SDK. Most methods log their arguments through
 * LogUtils, and each forwards to the matching TalkingData call. The ad and pay helpers build a
 * one-entry map and send it through onEvent under a shared event id, so every ad outcome is
 * recorded as uc_ad and every pay outcome as uc_Pay. Nothing is stored here; TalkingDataGA has to
 * be initialised first, which MTPayApplication.onCreate does.
 */
package com.pelrirel.natives;

import android.app.Activity;

import com.calretro.log.LogUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class Statistics {
    public static void onResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    public static void onPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }

    public static void onAccount(Activity activity) {
        // Registers an anonymous account keyed by TalkingData's own device id, so no user identity
        // is needed.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    public static String getTDDeviceId(Activity activity) {
        return TalkingDataGA.getDeviceId(activity);
    }

    /**
     * 充值请求。
     */
    public static void onChargeRequest(String orderId, String item, double price, String currencyType, double virtualAmount, String paymentType) {
        // Forwarded without logging; the same orderId is what onChargeSuccess later reports.
        TDGAVirtualCurrency.onChargeRequest(orderId, item, price, currencyType, virtualAmount, paymentType);
    }

    /**
     * 充值成功。
     */
    public static void onChargeSuccess(String orderId) {
        LogUtils.e("onChargeSuccess:orderId=" + orderId);
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    /**
     * 玩家获得虚拟货币奖励。
     */
    public static void onReward(double virtualCurrencyAmount, String reason) {
        LogUtils.e("onChargeSuccess:virtualCurrencyAmount=" + virtualCurrencyAmount + ";reason=" + reason);
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    /**
     * 使用虚拟货币购买道具。
     */
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        LogUtils.e("onPurchase:item=" + item + ";itemNumber=" + itemNumber + ";priceInVirtualCurrency=" + priceInVirtualCurrency);
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    /**
     * 玩家使用道具。
     */
    public static void onUse(String item, int itemNumber) {
        LogUtils.e("onUse:item=" + item + ";itemNumber=" + itemNumber);
        TDGAItem.onUse(item, itemNumber);
    }

    /**
     * 关卡开始。
     */
    public static void onBegin(String missionId) {
        LogUtils.e("onBegin:missionId=" + missionId);
        TDGAMission.onBegin(missionId);
    }
    /**
     * 关卡完成。
     */
    public static void onCompleted(String missionId) {
        LogUtils.e("onCompleted:missionId=" + missionId);
        TDGAMission.onCompleted(missionId);
    }

    /**
     * 关卡失败。
     */
    public static void onFailed(String missionId, String cause) {
        LogUtils.e("onFailed:missionId=" + missionId + ";cause=" + cause);
        TDGAMission.onFailed(missionId, cause);
    }

    /**
     * 自定义事件。
     * @param eventId 事件ID
     * @param eventData 事件数据的键和值
     */
    public static void onEvent(String eventId, Map<String, Object> eventData) {
        // eventData must not be null, because its toString is called for the log line before
        // forwarding.
        LogUtils.e("onEvent:eventId=" + eventId + ";eventData=" + eventData.toString() );
        TalkingDataGA.onEvent(eventId, eventData);
    }

    /**
     * 广告显示
     */
    public static void onAdShowCount(String ad){
        Map<String, Object> info = new HashMap<>();
        // The key carries the ad name and the value the outcome: onAdShowCount("banner") sends
        // uc_ad with {ad_banner=show}.
        info.put("ad_" + ad, "show" );
        onEvent("uc_ad", info);
    }

    /**
     * 广告点击
     */
    public static void onAdClickCount(String ad){
        Map<String, Object> info = new HashMap<>();
        info.put("ad_" + ad, "click" );
        onEvent("uc_ad", info);
    }


    /**
     * 广告失败
     */
    public static void onAdFailCount(String ad){
        Map<String, Object> info = new HashMap<>();
        info.put("ad_" + ad, "fail" );
        onEvent("uc_ad", info);
    }

    /**
     * 支付成功
     */
    public static void onPaySuccess(int payId){
        Map<String, Object> info = new HashMap<>();
        // The payment id becomes part of the key: onPaySuccess(5) sends uc_Pay with
        // {pay_5=success}.
        info.put("pay_" + payId, "success" );
        onEvent("uc_Pay", info);
    }

    /**
     * 支付取消
     */
    public static void onPayCancel(int payId){
        Map<String, Object> info = new HashMap<>();
        info.put("pay_" + payId, "cancel" );
        onEvent("uc_Pay", info);
    }

    /**
     * 支付失败
     */
    public static void onPayError(int payId, String  reason){
        Map<String, Object> info = new HashMap<>();
        // The reason is appended to the value: onPayError(5, "timeout") sends uc_Pay with
        // {pay_5=fail_timeout}.
        info.put("pay_" + payId, "fail_" + reason);
        onEvent("uc_Pay", info);
    }
}
