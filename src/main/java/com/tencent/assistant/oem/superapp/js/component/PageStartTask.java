package com.tencent.assistant.oem.superapp.js.component;

import android.webkit.WebView;

/**
 * Injects the agent data into a page that has started loading.
 */
class PageStartTask implements Runnable {

    private final TxWebViewClient client;
    private final WebView view;

    PageStartTask(TxWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void run() {
        // All the injection work is left to the client, aimed at this view.
        client.injectAgentData(view);
    }
}
