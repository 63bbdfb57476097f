/*
 * Works out an app's state for a page by checking the installed version first and falling back to
 * the state of its tracked download.
 */
package com.tencent.assistant.oem.superapp.appstate;

import com.tencent.assistant.oem.superapp.download.DownloadInfo;
import com.tencent.assistant.oem.superapp.download.DownloadManager;
import com.tencent.assistant.oem.superapp.localres.LocalAppInfo;
import com.tencent.assistant.oem.superapp.util.PackageUtils;

public class AppStateManager {

    private static AppStateManager instance;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public AppState queryAppState(String packageName, int versionCode) {
        return getAppState(packageName, versionCode, DownloadManager.getInstance().findByPackage(packageName));
    }

    /** INSTALLED at that version or newer, else the download's state, else UNINSTALLED. */
    public AppState getAppState(String packageName, int versionCode, DownloadInfo info) {
        LocalAppInfo installed = PackageUtils.getInstalledAppInfo(packageName, false);
        // An installed version at or above the one asked for beats any download; installed 5 with
        // 6 asked falls through, and a running download then gives DOWNLOADING.
        if (installed != null && installed.versionCode >= versionCode) {
            return AppState.INSTALLED;
        }
        return info != null ? info.state : AppState.UNINSTALLED;
    }
}
