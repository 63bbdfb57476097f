package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.WebView;

/**
 * Loads the agent data script into the web view, on the main thread.
 */
class InjectAgentDataTask implements Runnable {

    private final TxWebViewClient client;
    private final String js;
    private final WebView view;

    InjectAgentDataTask(TxWebViewClient client, String js, WebView view) {
        this.client = client;
        this.js = js;
        this.view = view;
    }

    @Override
    public void run() {
        // WebView methods must be called on the thread the view was created on, normally the main
        // thread.
        view.loadUrl(js);
    }
}
