/*
 * Returns the API level of the running platform, read from Build.VERSION.
 */
package com.tencent.assistant.oem.superapp.utils;

import android.os.Build;

public class DeviceSdk {

    public static int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }
}
