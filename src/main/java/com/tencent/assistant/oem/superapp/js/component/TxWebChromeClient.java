/*
 * A chrome client that forwards page load progress and title changes to an optional listener, and
 * holds a file-upload callback that callers can read or clear.
 */
package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class TxWebChromeClient extends WebChromeClient {
    /**
     * This class only reads and clears the field, so getUploadMessage returns null until something
     * assigns it.
     */
    private ValueCallback uploadMessage;
    
    public final static int FILECHOOSER_RESULTCODE = 100;
    
    protected TxWebView.WebChromeClientListener listener = null;

    public TxWebChromeClient(TxWebView.WebChromeClientListener webChromeClientListener) {
        this.listener = webChromeClientListener;
    }

    public void clearUploadMessage() {
        uploadMessage = null;
    }

    public ValueCallback getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // With a null listener, progress and title events are dropped silently.
        if (listener != null)
            listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null)
            listener.onReceivedTitle(view, title);
    }
}
