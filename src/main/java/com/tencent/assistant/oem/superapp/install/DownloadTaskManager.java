/*
 * Opens the system installer for a downloaded file with an ACTION_VIEW intent and reports the
 * outcome on the event dispatcher. init must run first, since addTask starts the activity from the
 * context it stores; without it the start throws and 1010 is sent.
 */
package com.tencent.assistant.oem.superapp.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.utils.AppLogger;

import java.io.File;

/**
 * Hands downloaded files to the system package installer, sending 1009 with the task, or 1010
 * when it cannot.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private Context context;

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public void init() {
        context = AppContextHolder.getInstance().getContext().getApplicationContext();
    }

    public void addTask(DownloadTask task) {
        File file = new File(task.filePath);
        int event = 1009;
        try {
            // A missing or non-regular file becomes an exception so it takes the same 1010 path as
            // a failed start.
            if (!file.isFile()) {
                throw new IllegalStateException("no file " + file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Needed because the stored context is the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.info("DownloadTaskManager", "cannot install: " + e);
            event = 1010;
        }
        AppContextHolder.getInstance().getEventDispatcher().sendEvent(event, task);
    }
}
