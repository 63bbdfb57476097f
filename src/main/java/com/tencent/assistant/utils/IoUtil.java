/*
 * Closes a non-null closeable and swallows its errors, so finally blocks can call it without
 * masking their own outcome.
 */
package com.tencent.assistant.utils;

import java.io.Closeable;

public class IoUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing more to do
            }
        }
    }
}
