package com.tencent.assistant.oem.superapp.event.ui;

import android.os.Message;

/**
 * Receives the SDK's UI events (msg.what is the event, msg.obj its object).
 */
public interface UIEventHandler {

    /**
     * EventDispatcher always calls this on the main thread.
     */
    void handleUIEvent(Message msg);
}
