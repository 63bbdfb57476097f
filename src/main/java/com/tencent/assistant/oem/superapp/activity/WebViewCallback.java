/*
 * Passes a web view's chrome callbacks to one activity: a page title becomes the activity's title,
 * progress is ignored, and getActivity gives the full-screen chrome client the window to cover.
 */
package com.tencent.assistant.oem.superapp.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.tencent.assistant.oem.superapp.js.component.TxWebView;

/**
 * Tells the activity of its page: the page's title becomes the activity's.
 */
public class WebViewCallback implements TxWebView.WebChromeClientListener {

    private final Activity activity;

    public WebViewCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
