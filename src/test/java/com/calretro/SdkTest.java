/*
 * Robolectric tests of the com.calretro layer, called as a game would call it. Each test instance
 * builds a fresh activity and gives a recording TestSupport listener to the AgentBase singleton.
 * The tests cover pay requests, pay data read from assets, gift-code and IP lookups against local
 * servers, native ad callbacks, statistics wrappers and teardown. Results are checked through
 * listener messages, the TalkingData log lines and the window manager. Service URLs are static, so
 * every test that repoints one restores it in a finally block.
 */
package com.calretro;

import static com.pelrirel.flyknife.TestSupport.analytics;
import static com.pelrirel.flyknife.TestSupport.bannerWindow;
import static com.pelrirel.flyknife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calretro.agent.AgentAdSdk;
import com.calretro.agent.AgentBase;
import com.calretro.agent.GameInterface;
import com.calretro.config.ADType;
import com.calretro.config.AssetReader;
import com.calretro.listener.NativeCallBack;
import com.calretro.location.GetIPLoction;
import com.pelrirel.flyknife.TestSupport;
import com.pelrirel.natives.MTPayData;
import com.pelrirel.natives.Statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubservers.GiftCodeServer;
import stubservers.IpLocationServer;

/**
 * The com.calretro calls as a caller makes them, after initBase with its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private final TestSupport listener = new TestSupport();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    {
        // This runs after the field initializers above, so activity already exists. initBase
        // rebinds the shared singleton to this test's own listener.
        AgentBase.getInstance().initBase(activity, listener);
    }

    @Test
    public void payRequestReportsTheItemWithAFreshOrderId() {
        // Item 2 must be reported as 300 coins at 30.0 CNY with 300.0 virtual currency on the uc
        // channel. The order id is read back from the static pay data.
        AgentBase.getInstance().requestPay(2);
        String order = AgentBase.mPayData.getPay_order_id();
        assertTrue(analytics().contains("onChargeRequest [" + order + ", 300金币-1002, 30.0, CNY, 300.0, uc]"));
        AgentBase.getInstance().requestPay(2);
        // A second request must get a new order id, even when both calls fall in the same second.
        assertNotEquals(order, AgentBase.mPayData.getPay_order_id());
    }

    @Test
    public void payDataKeepsTheLaterOfARepeatedIdAndNothingOfANonArray() {
        // The text is read as an array of objects keyed by id. A top-level object gives an empty
        // map rather than an error.
        Map<Integer, MTPayData> items = AssetReader.jsonToMap("[{\"id\":1,\"price\":100},{\"id\":1,\"price\":200}]");
        assertEquals(1, items.size());
        assertEquals(200, items.get(1).getPrice());
        assertTrue(AssetReader.jsonToMap("{\"id\":1}").isEmpty());
    }

    @Test
    public void giftCodeAnswersReachTheListener() throws Exception {
        // GIFT_CODE_URL is private, so reflection repoints it at the local server. The finally
        // block puts the saved value back.
        Field url = GameInterface.class.getDeclaredField("GIFT_CODE_URL");
        url.setAccessible(true);
        Object defaultUrl = url.get(null);
        try {
            // The server accepts only this code. The test expects status 0 for it and 1 for a
            // wrong code.
            try (GiftCodeServer server = new GiftCodeServer("KNIFE2026")) {
                url.set(null, server.url("/cdkey/checkCdkey"));
                GameInterface.checkGiftCode(activity, "u1", "KNIFE2026");
                // waitFor keeps idling the main looper, because the answer is posted there from
                // OkHttp's thread.
                waitFor(() -> listener.messages.size() == 1);
                GameInterface.checkGiftCode(activity, "u1", "WRONG");
                waitFor(() -> listener.messages.size() == 2);
            }
            // With the server closed, the request itself fails, and the listener is expected to
            // get status 9.
            GameInterface.checkGiftCode(activity, "u1", "KNIFE2026");
            waitFor(() -> listener.messages.size() == 3);
        } finally {
            url.set(null, defaultUrl);
        }
        assertEquals(Arrays.asList("metoo onRewardCodeBack {\"status\":\"0\"}", "metoo onRewardCodeBack {\"status\":\"1\"}",
                "metoo onRewardCodeBack {\"status\":\"9\"}"), listener.messages);
    }

    @Test
    public void cityInfoIsLookedUpByTheCallersAddress() throws Exception {
        String defaultUrl = GetIPLoction.IP_LOCATION_URL;
        // The server maps the loopback address to a province id and a city, so the lookup of the
        // caller's own address resolves to them.
        try (IpLocationServer server = new IpLocationServer(Collections.singletonMap("127.0.0.1", new String[] {"110000", "北京"}))) {
            GetIPLoction.IP_LOCATION_URL = server.url("/ip/location");
            AgentBase.getInstance().getCityInfo();
            // getCityInfo returns before the asynchronous lookup ends, so the test polls until the
            // city arrives.
            waitFor(() -> "北京".equals(AgentBase.mCity));
        } finally {
            GetIPLoction.IP_LOCATION_URL = defaultUrl;
        }
        assertEquals("110000", AgentBase.mProvinceId);
        assertEquals("北京", AgentBase.mCity);
    }

    @Test
    public void nativeCallBackRelaysAndCountsUnderTheAdIds() {
        // The ids recorded for each kind label the analytics events that follow, as ad_b1 and
        // ad_i1.
        NativeCallBack.setAdId("b1", ADType.BANNER_AD);
        NativeCallBack.setAdId("i1", ADType.INSERT_AD);
        NativeCallBack.onBannerAdClick();
        // The reason "timeout" appears in neither the message nor the event; the event records
        // only fail.
        NativeCallBack.onInsertAdFailed("timeout");
        NativeCallBack.unityInitSuccess();
        // Messages have an empty type: manager "metoo" and body "onBannerAdClick" give "metoo
        // onBannerAdClick " with a trailing space.
        assertEquals(Arrays.asList("metoo onBannerAdClick ", "metoo onInterstitialAdFailed ", "unityInitSuccess"), listener.messages);
        assertTrue(analytics().containsAll(Arrays.asList("onEvent [uc_ad, {ad_b1=click}]", "onEvent [uc_ad, {ad_i1=fail}]")));

        // With the listener cleared, onExitOk and unityInitSuccess must add nothing and must not
        // fail.
        NativeCallBack.setSendMsgToNativeListener(null);
        NativeCallBack.onExitOk();
        NativeCallBack.unityInitSuccess();
        assertEquals(3, listener.messages.size());
    }

    @Test
    public void statisticsWrappersReachAnalytics() {
        // The seven lines are checked in order as the last seven analytics calls. onReward's 50
        // and onPurchase's 30 show as 50.0 and 30.0, so they are passed on as doubles.
        Statistics.onChargeSuccess("o1");
        Statistics.onReward(50, "daily");
        Statistics.onPurchase("knife", 2, 30);
        Statistics.onUse("knife", 1);
        // Pay outcomes become uc_Pay events keyed pay_<item>, and an error appends its reason:
        // onPayError(3, "timeout") gives pay_3=fail_timeout.
        Statistics.onPaySuccess(3);
        Statistics.onPayCancel(3);
        Statistics.onPayError(3, "timeout");
        List<String> calls = analytics();
        assertEquals(Arrays.asList("onChargeSuccess [o1]", "onReward [50.0, daily]", "onPurchase [knife, 2, 30.0]",
                "onUse [knife, 1]", "onEvent [uc_Pay, {pay_3=success}]", "onEvent [uc_Pay, {pay_3=cancel}]",
                "onEvent [uc_Pay, {pay_3=fail_timeout}]"), calls.subList(calls.size() - 7, calls.size()));
        // setAccount must appear somewhere in the log with the analytics device id for this
        // activity.
        assertTrue(calls.contains("setAccount [" + Statistics.getTDDeviceId(activity) + "]"));
    }

    @Test
    public void onDestroyReleasesTheAds() {
        // The banner is shown first. The interstitial is then tried up to 100 times, because it
        // appears only by chance.
        AgentAdSdk.getInstance().showBannerAd("b2");
        View banner = bannerWindow(activity);
        for (int i = 0; i < 100 && !listener.messages.contains("metoo onInterstitialAdShow "); i++) {
            AgentAdSdk.getInstance().showInsertAd("i2");
        }
        // onDestroy must remove the banner window from the window manager, hide the banner view,
        // and close the interstitial with a close message to the listener.
        AgentBase.onDestroy(activity);
        assertNull(bannerWindow(activity));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(listener.messages.contains("metoo onInterstitialAdClose "));
    }
}
