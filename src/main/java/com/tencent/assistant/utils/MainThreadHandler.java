/*
 * A lazily created singleton Handler bound to the main looper. Messages and runnables posted
 * through it run on the main thread, whatever thread posts them.
 */
package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainThreadHandler extends Handler {

    private static MainThreadHandler instance;

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }
}
