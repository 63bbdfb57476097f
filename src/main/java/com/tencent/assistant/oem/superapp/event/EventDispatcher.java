/*
 * Keeps a listener list per event number; sendEvent posts one runnable to the main looper that
 * hands each listener of that event its own Message. This is how work on background threads
 * reaches the UI.
 */
package com.tencent.assistant.oem.superapp.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.assistant.oem.superapp.event.ui.UIEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the SDK's UI events to their listeners, later on the main thread, once per listener.
 */
public class EventDispatcher {

    private final SparseArray<CopyOnWriteArrayList<UIEventHandler>> listeners =
            new SparseArray<CopyOnWriteArrayList<UIEventHandler>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Makes the list on first use, under the lock, so concurrent adds and sends for one event
     * share a single list.
     */
    private synchronized CopyOnWriteArrayList<UIEventHandler> listenersOf(int event) {
        CopyOnWriteArrayList<UIEventHandler> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<UIEventHandler>();
            listeners.put(event, list);
        }
        return list;
    }

    public void addListener(int event, UIEventHandler listener) {
        listenersOf(event).addIfAbsent(listener);
    }

    public void removeListener(int event, UIEventHandler listener) {
        listenersOf(event).remove(listener);
    }

    /** Sends the event with its object to each listener of the event. */
    public void sendEvent(final int event, final Object obj) {
        handler.post(new Runnable() {
            public void run() {
                // Listeners are read when the runnable runs, not when sendEvent is called, so one
                // added in between also receives the event.
                for (UIEventHandler listener : listenersOf(event)) {
                    listener.handleUIEvent(Message.obtain(null, event, obj));
                }
            }
        });
    }
}
