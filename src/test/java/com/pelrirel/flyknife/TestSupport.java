/*
 * Records everything the SDK sends to a caller, and holds helpers the three test classes share.
 * messages keeps each listener call as one string. The static helpers read Robolectric state: the
 * page's bridge object, the last RelativeLayout added to the window manager, and the lines logged
 * under TalkingData. waitFor gives asynchronous HTTP answers time to land on the main looper
 * before a test checks them.
 */
package com.pelrirel.flyknife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrirel.flyknife.uc.R;

import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToNativeListener;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wendu.dsbridge.DWebView;

/**
 * The listener a caller gives to AgentBase.initBase, recording each message, and what the tests
 * share: the game screen as it starts, its page's bridge and the analytics stand-in's lines.
 */
public class TestSupport implements SendMessageToNativeListener {

    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessageToNative(String manager, String body, String type) {
        // Parts are joined by single spaces, so ("metoo", "onBannerAdShow", "") is recorded as
        // "metoo onBannerAdShow " with a trailing space.
        messages.add(manager + " " + body + " " + type);
    }

    @Override
    public void unityInitSuccess() {
        messages.add("unityInitSuccess");
    }

    /** The game screen, started, with this listener given to initBase as a caller gives it. */
    public MainActivity startGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgentBase.getInstance().initBase(activity, this);
        return activity;
    }

    public static DWebView.Bridge bridge(MainActivity activity) {
        DWebView webView = activity.findViewById(R.id.webview);
        // The bridge is the JavaScript interface registered under DWebView.BRIDGE_NAME, the same
        // object the page calls.
        return (DWebView.Bridge) shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);
    }

    /** The ad banner's window, the last one added to the activity's window manager, or null. */
    public static View bannerWindow(Activity activity) {
        View banner = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Other view kinds are skipped, and each match replaces the last, so the result is the
            // final RelativeLayout in the list.
            banner = view instanceof RelativeLayout ? view : banner;
        }
        return banner;
    }

    /** The calls that reached the analytics stand-in, as "call [values]". */
    public static List<String> analytics() {
        List<String> calls = new ArrayList<>();
        // Only the message text is kept, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make up the five seconds. When time runs out it returns without
        // error, and the caller's own assertion then fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs callbacks that OkHttpClientManager posted to the main looper while this
            // thread slept.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
