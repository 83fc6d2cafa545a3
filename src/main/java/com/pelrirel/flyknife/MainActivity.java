/*
 * Runs the game as a bundled HTML page in a full-screen, portrait DWebView and forwards lifecycle
 * events to both the page and AgentBase. onCreate sets up AgentBase, wires the view clients,
 * exposes JsApi to JavaScript and loads the page. onResume and onPause call the page's handlers
 * and toggle the WebView timers. onDestroy detaches and destroys the view. Back presses go to
 * AgentBase instead of closing the activity.
 */
package com.pelrirel.flyknife;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelrirel.flyknife.uc.R;
import com.pelrirel.natives.JsApi;
import com.calretro.agent.AgentBase;

import wendu.dsbridge.DWebView;

public class MainActivity extends AppCompatActivity {

    private DWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 通过Window设置全屏
        setContentView(R.layout.activity_main);

        // AgentBase is set up here with this activity; onResume, onPause and onBackPressed rely on
        // it afterwards.
        AgentBase.getInstance().initBase(this, null);

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Registers JsApi under the default (null) DSBridge namespace, so the page calls its
        // methods by their bare names.
        webView.addJavascriptObject(new JsApi(), null);
        webView.loadUrl("file:///android_asset/bin/app.html");

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        // The window background shows until the page draws.
        webView.setBackgroundColor(Color.TRANSPARENT); //设置WebView背景透明
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024*1024*8);//缓存最多可以有8M
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccessFromFileURLs(true); //允许webview对file:// URL加载的内容中的js、css访问其他file:// URL
        webSettings.setAllowUniversalAccessFromFileURLs(true); // 允许webview对任意来源的内容的js进行跨源请求
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置禁止横屏

        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println(hasFocus);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page hears onResume first, then the view and its timers resume; onPause stopped
        // those timers.
        webView.callHandler("onResume", new Object[]{});
        webView.onResume();
        webView.resumeTimers();
        AgentBase.onResume(this);
        Log.d("onResume", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page's onPause handler is called before pauseTimers, so the page gets its notice
        // while its timers still run.
        webView.callHandler("onPause", new Object[]{});
        webView.onPause();  // 暂停网页中正在播放的视频
        webView.pauseTimers();// 暂停WebView所有的布局、解析和JavaScript计时器(全局的，不是单个WebView控制)
        AgentBase.onPause(this);
        Log.d("onPause", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "onDestroy");
        // Guarded because the field is set to null at the end. Blank content is loaded and history
        // cleared, then the view is removed from its parent before destroy, since a WebView should
        // be detached before it is destroyed.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; leaving is left entirely to AgentBase.exitApp.
        AgentBase.getInstance().exitApp();
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // Returning true cancels only that one address and shows a toast; every other URL goes to
        // the default handling, which lets the WebView load it itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webtag","拦截url:" + url);
            if(url.equals("http://www.google.com/")) {
                Toast.makeText(MainActivity.this,"国内不能访问google,拦截该url",Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        // Shows the page's alert in a native dialog that only its button closes, and confirms the
        // JsResult at once, so the script continues without waiting for the tap.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webtag", "网页标题:" + title);
        }
    };



}
