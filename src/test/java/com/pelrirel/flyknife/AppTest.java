/*
 * Robolectric tests of the flyknife app as a user meets it. They cover the launcher splash and its
 * permission flow, the game screen's web page and bridge, page lifecycle, alerts, URL blocking and
 * the quit dialog, all observed through shadows and the TalkingData log lines. Activities are
 * built fresh from the shared application. Analytics lines build up over the run, so most checks
 * use contains rather than exact lists. The splash is driven by answering its permission request
 * as the system would, and startedGame decides whether it moved on to the game.
 */
package com.pelrirel.flyknife;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.pelrirel.flyknife.TestSupport.analytics;
import static com.pelrirel.flyknife.TestSupport.bridge;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.pelrirel.flyknife.uc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Steps through the started intents until MainActivity shows up, skipping any others. It
     * counts as started only when the splash is also finishing at that point; with no MainActivity
     * intent it gives false.
     */
    private static boolean startedGame(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return activity.isFinishing();
            }
        }
        return false;
    }

    @Test
    public void appStartInitsAnalyticsWithManifestMetaData() {
        // The line comes from application start, so no activity has to be built first.
        assertTrue(analytics().contains("init [YOUR_TD_APP_ID, uc]"));
    }

    @Test
    public void launcherOpensGameScreenWithBridgeAndPage() throws Exception {
        // With both permissions granted up front, the splash has nothing to ask and moves straight
        // on.
        shadowOf(application).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The manifest's launcher entry must be the splash, not the game screen.
        assertEquals(LogoActivity.class.getName(), launch.getComponent().getClassName());
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
        // No request at all is expected when every permission is already held.
        assertNull(shadowOf(logo).getLastRequestedPermission());
        Intent game = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(logo.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        DWebView webView = main.findViewById(R.id.webview);
        // The page loads from the bundled assets.
        assertEquals("file:///android_asset/bin/app.html", shadowOf(webView).getLastLoadedUrl());
        // Arguments go as JSON text, so the level name carries its own quotes; null means no
        // callback.
        bridge(main).call("onBegin", "\"level1\"", null);
        assertTrue(analytics().contains("onBegin [level1]"));
    }

    /** Answers the splash's pending permission request the way the system does. */
    private static void answer(Activity activity, int... results) {
        // The pending request is taken as a started-for-result intent. The reply echoes its
        // permission names, with results given in the same order.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void splashAsksAgainAfterADenialThatMayBeAskedAgain() {
        // With phone state already granted, only storage is asked for, under request code 101.
        shadowOf(application).grantPermissions(READ_PHONE_STATE);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        PermissionsRequest asked = shadowOf(logo).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // While the rationale may still be shown, a denial must lead to a new request rather than
        // the game.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answer(logo, PERMISSION_DENIED);
        assertNotSame(asked, shadowOf(logo).getLastRequestedPermission());
        assertFalse(logo.isFinishing());

        // Once the rationale would no longer be shown, a second denial lets the game start anyway.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        answer(logo, PERMISSION_DENIED);
        assertTrue(startedGame(logo));
    }

    @Test
    public void splashStartsTheGameWhenAllAreGranted() {
        // Nothing is granted here, so both permissions are asked in one request, phone state
        // first.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE},
                shadowOf(logo).getLastRequestedPermission().requestedPermissions);
        // Results must match the requested order.
        answer(logo, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertTrue(startedGame(logo));
    }

    @Test
    public void gameScreenIsFullScreenPortraitWithAgentAndPageSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fullscreen is checked as a bit among the window's flags.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        WebSettings settings = ((DWebView) main.findViewById(R.id.webview)).getSettings();
        // All four page settings must be on: DOM storage, file access to other file URLs, file
        // access to any origin, and JavaScript.
        assertTrue(settings.getDomStorageEnabled() && settings.getAllowFileAccessFromFileURLs()
                && settings.getAllowUniversalAccessFromFileURLs() && settings.getJavaScriptEnabled());
        // Some analytics line must set an anonymous account type; the id before it may be any text
        // that is not empty.
        assertTrue(analytics().stream().anyMatch(call -> call.matches("setAccountType \\[.+, ANONYMOUS]")));
    }

    @Test
    public void pageHearsPauseAndResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DWebView webView = controller.get().findViewById(R.id.webview);
        // Pausing must call the page's onPause handler, pause the web view, and report the pause
        // to analytics under the activity's simple name.
        controller.pause();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("dsHandlers[\"onPause\"].apply(null,[])"));
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        assertTrue(analytics().contains("onPause [MainActivity]"));
        controller.resume();
        // On resume only the handler name is checked, not the full call text.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("dsHandlers[\"onResume\"]"));
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertTrue(analytics().contains("onResume [MainActivity]"));
    }

    @Test
    public void pageAlertIsShownAndConfirmedAndGoogleIsStopped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DWebView webView = main.findViewById(R.id.webview);
        boolean[] confirmed = {false};
        // The receiver records whether the alert was confirmed. The assertion below runs right
        // after onJsAlert, so the app confirms at once rather than when the button is pressed.
        JsResult result = new JsResult(done -> confirmed[0] = done.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "file:///android_asset/bin/app.html", "满分", result));
        assertTrue(confirmed[0]);
        // The alert uses the support-library dialog, unlike the quit dialog below, which is
        // android.app.AlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("满分", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The URL with the trailing slash is intercepted with a toast. The same host without the
        // slash loads normally.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.google.com/"));
        assertEquals("国内不能访问google,拦截该url", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.google.com"));
    }

    @Test
    public void backAsksToQuitAndCancelTellsTheListener() {
        TestSupport listener = new TestSupport();
        // startGame binds this listener through initBase, so the quit answer reaches it.
        MainActivity main = listener.startGame();
        main.onBackPressed();
        // Idling runs whatever onBackPressed queued on the main looper before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getMessage().toString());
        // The negative button is the cancel choice. The listener then hears onQuitCallBack with
        // false, and the game keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("metoo onQuitCallBack false", listener.messages.get(listener.messages.size() - 1));
        assertFalse(main.isFinishing());
    }
}
