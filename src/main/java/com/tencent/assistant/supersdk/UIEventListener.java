/*
 * Reads and writes the manager's callback and state fields directly. On success the state is set
 * to INITED before initOthers and the callback run, so both already find the SDK inited.
 */
package com.tencent.assistant.supersdk;

import android.os.Message;

import com.tencent.assistant.oem.superapp.event.ui.UIEventHandler;

/**
 * Finishes initSDK on the initializer's events: 1025 succeeded, 1026 failed.
 */
class UIEventListener implements UIEventHandler {

    private final TADownloadSdkManager manager;

    UIEventListener(TADownloadSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleUIEvent(Message msg) {
        SDKInitCallback callback = manager.mInitCallback;
        if (msg.what == 1025) {
            manager.mInitState = SdkState.INITED;
            manager.initOthers();
            if (callback != null) {
                callback.onInitFinished(true);
            }
        } else if (msg.what == 1026 && callback != null) {
            callback.onInitFinished(false);
        }
    }
}
