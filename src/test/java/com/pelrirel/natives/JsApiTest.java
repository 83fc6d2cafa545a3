/*
 * Drives the page's native API through the bridge object as the page's JavaScript would, on a game
 * screen started with a recording listener. Each call passes a method name, JSON-encoded arguments
 * and an optional callback name. Results come back as evaluated JavaScript, listener messages and
 * analytics lines. The ad SDK used here answers at once, so only the video reply needs the main
 * looper idled. The interstitial test checks its random show rate by counting.
 */
package com.pelrirel.natives;

import static com.pelrirel.flyknife.TestSupport.analytics;
import static com.pelrirel.flyknife.TestSupport.bannerWindow;
import static com.pelrirel.flyknife.TestSupport.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calretro.config.PayConfig;
import com.pelrirel.flyknife.MainActivity;
import com.pelrirel.flyknife.TestSupport;
import com.pelrirel.flyknife.uc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * Each bridge call made the page's way: through the DWebView's _dsbridge object.
 */
@RunWith(RobolectricTestRunner.class)
public class JsApiTest {

    private final TestSupport listener = new TestSupport();
    /**
     * The field order matters: main needs listener, and page needs main.
     */
    private final MainActivity main = listener.startGame();
    private final DWebView.Bridge page = bridge(main);

    private String lastMessage() {
        return listener.messages.get(listener.messages.size() - 1);
    }

    @Test
    public void videoPlaysOutAndAnswersThePage() throws Exception {
        // Passing a callback name makes the bridge answer the page by evaluating onVideoDone with
        // the result.
        page.call("showVideoAd", "\"v3\"", "onVideoDone");
        // Idling lets the reply, queued on the main looper, run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        DWebView webView = main.findViewById(R.id.webview);
        // The result arrives as the quoted string "true", not as a boolean.
        assertEquals("onVideoDone(\"true\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(listener.messages.contains("metoo onVideoAdPlayComplete true"));
        assertTrue(analytics().contains("onEvent [uc_ad, {ad_v3=show}]"));
    }

    @Test
    public void videoThatFailsToLoadIsReportedAndCounted() throws Exception {
        String position = PayConfig.videoPosId;
        // An empty position id makes the ad SDK fail the load. PayConfig fields are static, so the
        // old value is restored in finally.
        PayConfig.videoPosId = "";
        try {
            page.call("showVideoAd", "\"v4\"", "onVideoDone");
        } finally {
            PayConfig.videoPosId = position;
        }
        // The SDK's failure reason is passed on as the message type.
        assertEquals("metoo onVideoAdFailed empty app or position id", lastMessage());
        assertTrue(analytics().contains("onEvent [uc_ad, {ad_v4=fail}]"));
    }

    @Test
    public void bannerShowsInItsWindowAtTheBottomAndCloses() throws Exception {
        page.call("showBannerAd", "\"b7\"", null);
        View banner = bannerWindow(main);
        // The banner window is placed centered at the bottom of the screen.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("metoo onBannerAdShow ", lastMessage());
        assertTrue(analytics().contains("onEvent [uc_ad, {ad_b7=show}]"));

        // closeBannerAd takes JSON null as its argument.
        page.call("closeBannerAd", "null", null);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsAboutThreeTimesInTenAndCloses() throws Exception {
        // 200 tries at about 30 percent average 60 shows, with a standard deviation near 6.5. The
        // bounds 30 and 90 are each about 4.6 deviations out, so a correct rate almost never fails
        // the test.
        for (int i = 0; i < 200; i++) {
            page.call("showInsertAd", "\"i5\"", null);
        }
        long shown = listener.messages.stream().filter("metoo onInterstitialAdShow "::equals).count();
        assertTrue("shown " + shown + " of 200", shown > 30 && shown < 90);
        assertTrue(analytics().contains("onEvent [uc_ad, {ad_i5=show}]"));

        // After those shows, closing must leave the close message last.
        page.call("closeInsertAd", "null", null);
        assertEquals("metoo onInterstitialAdClose ", lastMessage());
    }

    @Test
    public void missionsAndEventsReachAnalytics() throws Exception {
        page.call("onBegin", "\"m1\"", null);
        page.call("onCompleted", "\"m1\"", null);
        // Structured arguments are JSON object text, quoted again so they arrive as one string
        // argument. Here missionId and cause become onFailed's two values.
        page.call("onFailed", JSONObject.quote("{\"missionId\":\"m2\",\"cause\":\"timeout\"}"), null);
        // eventId names the event, and the remaining keys form its map, here item=knife.
        page.call("onEvent", JSONObject.quote("{\"eventId\":\"shop\",\"item\":\"knife\"}"), null);
        List<String> calls = analytics();
        assertEquals(Arrays.asList("onBegin [m1]", "onCompleted [m1]", "onFailed [m2, timeout]", "onEvent [shop, {item=knife}]"),
                calls.subList(calls.size() - 4, calls.size()));
    }
}
