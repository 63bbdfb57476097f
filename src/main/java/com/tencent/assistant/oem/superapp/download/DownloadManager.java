/*
 * start records a DownloadInfo under its apkId as text and hands the transfer to the background
 * executor, which tries the URLs in order until one finishes or the download is cancelled. cancel
 * removes the entry; the worker notices because the map no longer holds that same object, and
 * stops. A completed download with autoInstall set goes on to DownloadTaskManager.
 */
package com.tencent.assistant.oem.superapp.download;

import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.oem.superapp.appstate.AppState;
import com.tencent.assistant.oem.superapp.install.DownloadTask;
import com.tencent.assistant.oem.superapp.install.DownloadTaskManager;
import com.tencent.assistant.utils.AppLogger;
import com.tencent.assistant.utils.BackgroundExecutor;
import com.tencent.assistant.utils.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the pages' downloads off the main thread, sending 1002 when one starts, 1003 as it moves
 * on, 1007 when complete, 1008 when it fails and 1005 when cancelled, each with its DownloadInfo.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;

    private final Map<String, DownloadInfo> downloads = new ConcurrentHashMap<String, DownloadInfo>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadInfo getDownloadInfo(String apkId) {
        return downloads.get(apkId);
    }

    public DownloadInfo findByPackage(String packageName) {
        for (DownloadInfo info : downloads.values()) {
            if (info.packageName != null && info.packageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    private static void send(int event, DownloadInfo info) {
        AppContextHolder.getInstance().getEventDispatcher().sendEvent(event, info);
    }

    public void start(final DownloadInfo info) {
        info.state = AppState.DOWNLOADING;
        info.percent = 0;
        info.speedInfo = new DownloadInfo.SpeedInfo();
        // A new info under an apkId already present replaces the old one, which the old worker
        // then sees as cancelled.
        downloads.put(String.valueOf(info.apkId), info);
        send(1002, info);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                // download returns true both on completion and on cancel, so either stops the loop
                // over URLs.
                for (Object url : info.downloadUrls) {
                    if (download(info, (String) url)) {
                        break;
                    }
                }
                if (isCancelled(info)) {
                    // The file is deleted only when no entry remains; if a restart took the apkId,
                    // the new download writes the same path and keeps it.
                    if (!downloads.containsKey(String.valueOf(info.apkId))) {
                        new File(info.getFilePath()).delete();
                    }
                } else if (info.state != AppState.COMPLETE) {
                    info.state = AppState.FAIL;
                    send(1008, info);
                } else {
                    send(1007, info);
                    if (info.autoInstall) {
                        DownloadTask task = new DownloadTask();
                        task.apkId = info.apkId;
                        task.appId = info.appId;
                        task.packageName = info.packageName;
                        task.filePath = info.getFilePath();
                        DownloadTaskManager.getInstance().addTask(task);
                    }
                }
            }
        });
    }

    private boolean isCancelled(DownloadInfo info) {
        // Compares by identity, so a removed entry and one replaced by a newer start of the same
        // apkId both count as cancelled.
        return downloads.get(String.valueOf(info.apkId)) != info;
    }

    /** Downloads one URL to the info's file; true when done, or cancelled. */
    private boolean download(DownloadInfo info, String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 moves on to the next URL without touching the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppLogger.info(TAG, url + " answered " + connection.getResponseCode());
                return false;
            }
            long length = connection.getContentLength();
            File file = new File(info.getFilePath());
            file.getParentFile().mkdirs();
            in = connection.getInputStream();
            // Each attempt opens the file anew, truncating whatever an earlier failed URL wrote.
            out = new FileOutputStream(file);
            long begin = System.currentTimeMillis();
            long read = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (isCancelled(info)) {
                    return true;
                }
                out.write(buffer, 0, n);
                read += n;
                // Bytes per second since this attempt began; the 1 ms floor avoids dividing by
                // zero, so 8192 bytes in 4 ms gives 2,048,000.
                info.speedInfo.speed = read * 1000 / Math.max(1, System.currentTimeMillis() - begin);
                // With a known length, 250,000 of 1,000,000 bytes gives 25; an unknown length of
                // -1 keeps percent at 0 until the end sets 100.
                int percent = length > 0 ? (int) (read * 100 / length) : 0;
                // Progress events go out only when the whole-number percent changes, not for every
                // buffer.
                if (percent != info.percent) {
                    info.percent = percent;
                    send(1003, info);
                }
            }
            info.percent = 100;
            info.state = AppState.COMPLETE;
            return true;
        } catch (Exception e) {
            AppLogger.info(TAG, url + " failed: " + e);
            return false;
        } finally {
            IoUtil.closeQuietly(out);
            IoUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Stops the download, removes its file and drops it. */
    public void cancel(String apkId) {
        DownloadInfo info = downloads.remove(apkId);
        if (info != null) {
            new File(info.getFilePath()).delete();
            send(1005, info);
        }
    }
}
