package com.tencent.assistant.supersdk;

import com.tencent.assistant.net.NetworkEvents;
import com.tencent.assistant.net.NetworkInfo;

/**
 * Initializes the SDK again when the network comes back before it was initialized.
 */
class NetworkChangeListener implements NetworkEvents.NetworkListener {

    private final TADownloadSdkManager manager;

    NetworkChangeListener(TADownloadSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected(NetworkInfo info) {
        // Only a manager that is not yet initialized is retried. Once init succeeds, reconnecting
        // does nothing.
        if (!manager.isInit()) {
            manager.reInitialize();
        }
    }

    @Override
    public void onDisconnected() {
    }
}
