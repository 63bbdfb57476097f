/*
 * Thin wrappers that pass a tag and message to the platform log at debug or info level.
 */
package com.tencent.assistant.utils;

import android.util.Log;

public class AppLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
