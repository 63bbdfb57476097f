/*
 * Loads every installed package into a map on init, then follows package added and removed
 * broadcasts to keep it current, sending 1011 or 1012 through the event dispatcher. getAppInfo
 * reads the map, so it finds nothing until init has run.
 */
package com.tencent.assistant.oem.superapp.localres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.oem.superapp.util.PackageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed apps, kept up to date from the package broadcasts; sends 1011 when an app is
 * installed and 1012 when one is removed, with its {@link LocalAppInfo}.
 */
public class LocalResManager extends BroadcastReceiver {

    private static LocalResManager instance;

    private final Map<String, LocalAppInfo> apps = new ConcurrentHashMap<String, LocalAppInfo>();

    public static synchronized LocalResManager getInstance() {
        if (instance == null) {
            instance = new LocalResManager();
        }
        return instance;
    }

    public void init() {
        Context context = AppContextHolder.getInstance().getContext().getApplicationContext();
        // Clearing first makes a repeated init start from the current package list rather than
        // merging with stale entries.
        apps.clear();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            apps.put(pi.packageName, PackageUtils.toLocalAppInfo(pm, pi, true));
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    public LocalAppInfo getAppInfo(String packageName) {
        return apps.get(packageName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheme-specific part is the package name: package:com.example.app gives
        // com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        LocalAppInfo info;
        int event;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            info = PackageUtils.getInstalledAppInfo(packageName, true);
            // No event is sent when the new package cannot be read.
            if (info == null) {
                return;
            }
            apps.put(packageName, info);
            event = 1011;
        } else {
            info = apps.remove(packageName);
            if (info == null) {
                // A package missing from the map still produces 1012, with an info holding only
                // its name.
                info = new LocalAppInfo();
                info.packageName = packageName;
            }
            event = 1012;
        }
        AppContextHolder.getInstance().getEventDispatcher().sendEvent(event, info);
    }
}
