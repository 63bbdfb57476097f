package com.tencent.assistant;

import android.content.pm.ApplicationInfo;

import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;
import com.tencent.assistant.utils.DeviceInfo;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The SDK's settings: the id and key that the calling app passed, and the SDK's own version.
 */
public class AppConfig {

    public static final String SDK_VERSION_NAME = "1.0.0";
    public static final int SDK_VERSION_CODE = 1;

    private static String sdkId;
    private static String sdkKey;

    /**
     * Both stay null until set, and SdkInitializer fails its set-up while either is empty.
     */
    public static void setSdkParams(String id, String key) {
        sdkId = id;
        sdkKey = key;
    }

    public static String getSdkId() {
        return sdkId;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    /** The channel is the SDK id that the calling app passed. */
    public static String getChannelId() {
        return sdkId;
    }

    /** The app key is the SDK key that the calling app passed. */
    public static String getAppKey() {
        return sdkKey;
    }

    /** This device's id for the SDK, derived from its Android id. */
    public static String getMid() {
        // A name-based UUID of the Android id, so the same device always gets the same mid.
        return UUID.nameUUIDFromBytes(DeviceInfo.getAndroidId().getBytes(Charset.forName("UTF-8"))).toString();
    }

    public static SDKInfo getSdkInfo() {
        return new SDKInfo(SDK_VERSION_NAME, SDK_VERSION_CODE);
    }

    public static boolean isDebug() {
        // Needs AppContextHolder to be initialised first. It reads the calling app's debuggable
        // flag.
        return (AppContextHolder.getInstance().getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
