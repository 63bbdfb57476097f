package com.tencent.assistant.oem.superapp.download;

import com.tencent.assistant.oem.superapp.appstate.AppState;
import com.tencent.assistant.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * One download that a page started.
 */
public class DownloadInfo {

    public long appId;
    public long apkId;
    public String packageName;
    public int versionCode;
    public String versionName;
    public int downloadType;
    public boolean autoInstall;
    /**
     * URL strings, tried in order until one succeeds.
     */
    public ArrayList downloadUrls;
    public StatInfo statInfo = new StatInfo();
    public SpeedInfo speedInfo;
    /**
     * Volatile because the download thread writes state and percent while the main thread reads
     * them.
     */
    public volatile AppState state = AppState.UNINSTALLED;
    public volatile int percent;

    /** Where the page came from, for the statistics. */
    public static class StatInfo {
        public String recommendId;
        public String channelId;
        public String scene;
        public String sourceScene;
        public String slot;
    }

    public static class SpeedInfo {
        /** Bytes a second. */
        public long speed;
    }

    /** The downloaded file, in the SDK's storage. */
    public String getFilePath() {
        // Named by apkId, so downloads with the same apkId share one file. For example, apkId 42
        // gives download/42.apk under the data path.
        return StorageUtil.getDataPath() + File.separator + "download" + File.separator + apkId + ".apk";
    }
}
