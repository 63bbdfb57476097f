package com.tencent.assistant.oem.superapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.oem.superapp.localres.LocalAppInfo;

public class PackageUtils {

    /** The installed package, with its label when withName is set; null when not installed. */
    public static LocalAppInfo getInstalledAppInfo(String packageName, boolean withName) {
        // Any failure, a package that is not installed included, gives null rather than an
        // exception.
        PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
        try {
            return toLocalAppInfo(pm, pm.getPackageInfo(packageName, 0), withName);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app of a package the package manager gave, with its label when withName is set. */
    public static LocalAppInfo toLocalAppInfo(PackageManager pm, PackageInfo pi, boolean withName) {
        LocalAppInfo info = new LocalAppInfo();
        info.packageName = pi.packageName;
        info.versionCode = pi.versionCode;
        info.versionName = pi.versionName;
        // With no applicationInfo, appName stays unset even when withName is set.
        if (withName && pi.applicationInfo != null) {
            info.appName = String.valueOf(pm.getApplicationLabel(pi.applicationInfo));
        }
        return info;
    }

    /** Launches the package; false when it has nothing to launch. */
    public static boolean openApp(String packageName) {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // The application context has no task of its own, so starting an activity from it needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
