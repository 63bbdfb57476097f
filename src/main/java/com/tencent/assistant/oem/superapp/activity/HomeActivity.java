/*
 * Hosts one full-screen TxWebView that loads a URL passed in the launching intent. onCreate builds
 * a FrameLayout container, then setupFromIntent creates the web view and a JsBridge bound to it,
 * sets the OEM user agent, applies settings with a WebViewCallback, and loads the URL. Without a
 * URL the activity finishes, first showing a toast if the network is unavailable. Pause and resume
 * are forwarded to the JsBridge.
 */
package com.tencent.assistant.oem.superapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.oem.superapp.js.JsBridge;
import com.tencent.assistant.oem.superapp.js.component.TxWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HomeActivity extends Activity {

    private static final String EXTRA_URL = "extra_url";

    private String url;
    /**
     * Default user agent fragment, replaced by useOemUserAgent before the settings are built.
     */
    private String userAgent = "/superappsdk/1";

    private JsBridge jsBridge;
    private TxWebView webView;
    private int hardwareAccelerate = 0;
    private FrameLayout container;

    private void setupFromIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        // Network state is read up front but only consulted when the intent carries no URL.
        boolean needLoadUrl = NetworkManager.isNetworkAvailable();
        if (!TextUtils.isEmpty(url)) {
            webView = new TxWebView(this);
            container.addView(webView);
            jsBridge = new JsBridge(HomeActivity.this, webView);
            // Must run before initSettings, which copies userAgent into ExtraSettings at that
            // moment; calling it later would leave the default fragment in effect.
            useOemUserAgent();
            initSettings();
            webView.loadUrl(url);
        } else {
            if (!needLoadUrl) {
                Toast.makeText(this, "请确认网络是否畅通", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    private void useOemUserAgent() {
        userAgent = "/superappsdk/1 /vendor/OEM-SUPPERAPP";
    }

    private void initSettings() {
        TxWebView.ExtraSettings extraSettings = new TxWebView.ExtraSettings();
        extraSettings.userAgent = userAgent;
        extraSettings.shouldHardwareAccelerate = hardwareAccelerate;
        WebViewCallback callback = new WebViewCallback(HomeActivity.this);
        webView.initSetting(jsBridge, callback, extraSettings);

        disableOverScroll();
    }

    private void disableOverScroll() {
        // setOverScrollMode is looked up reflectively; failures are only logged
        try {
            // Holds the platform value of View.OVER_SCROLL_NEVER, passed through the reflective
            // call.
            int OVER_SCROLL_NEVER = 2;
            Method m = webView.getClass().getMethod("setOverScrollMode", new Class[]{int.class});
            m.invoke(webView, OVER_SCROLL_NEVER);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container must exist before setupFromIntent, which adds the web view to it.
        container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jsBridge.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jsBridge.onResume();
    }
}
