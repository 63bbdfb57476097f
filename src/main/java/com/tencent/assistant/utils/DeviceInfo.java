/*
 * Reads device identifiers through the context that AppContextHolder holds, and turns null results
 * and exceptions into empty strings. getAndroidIdSdCard caches the Android id in a file on
 * external storage and returns that file's content on later calls instead of the live value. The
 * screen size and zoom fields are public mutable statics with no setter in this class.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.assistant.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * What the SDK tells its pages of this device. The ids are empty where the platform refuses them.
 */
public class DeviceInfo {

    /**
     * Zero until assigned; nothing in this class writes these.
     */
    public static int screenWidth;
    public static int screenHeight;
    /** The web view's zoom controls stay hidden. */
    public static boolean hideZoomControls = true;

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure returns null when the value is absent, which becomes an empty string
        // here.
        return id == null ? "" : id;
    }

    /** The Android id as kept in a file on external storage, written there the first time. */
    public static String getAndroidIdSdCard() {
        // Any readable file wins, even an empty one or one that differs from the current id, so
        // the first id stored keeps being returned.
        File file = new File(Environment.getExternalStorageDirectory(), ".superapp/androidid");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (StorageUtil.readFile(file.getPath(), out)) {
            return out.toString();
        }
        String id = getAndroidId();
        FileOutputStream stream = null;
        // Any failure to create the folder or write the file is only logged; the live id is still
        // returned.
        try {
            file.getParentFile().mkdirs();
            stream = new FileOutputStream(file);
            stream.write(id.getBytes("UTF-8"));
        } catch (Exception e) {
            AppLogger.info("DeviceInfo", "cannot keep the id: " + e);
        } finally {
            IoUtil.closeQuietly(stream);
        }
        return id;
    }

    public static String getImei() {
        try {
            // The catch covers a missing telephony service, where the cast gives null, and a
            // refused permission, which throws SecurityException.
            String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            String imsi = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            // The wifi service is looked up on the application context.
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
