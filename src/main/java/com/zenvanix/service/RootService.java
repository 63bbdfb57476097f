/*
 * For each start request, downloads the URL extra on a new thread into a file named from the PNAME
 * extra in the app's external files folder. Back on the main thread, it opens the package
 * installer for that file and calls stopSelf for that start id. Requests run independently, so
 * downloads can overlap. stopSelf(startId) only stops the service when no later start has arrived.
 */
package com.zenvanix.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads DOWNLOAD_URL into the app's storage, off the main thread, and hands the file to the
 * system package installer. Started with TITLE, PNAME, DOWNLOAD_URL and ICON.
 */
public class RootService extends Service {

    private static final String TAG = "RootService";

    /**
     * Main-looper handler, so install and stopSelf run on the main thread after the worker thread
     * finishes the download.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("DOWNLOAD_URL");
        // The same PNAME always maps to the same file, so a later download overwrites an earlier
        // one.
        final File file = new File(getExternalFilesDir(null), intent.getStringExtra("PNAME") + ".apk");
        new Thread(new Runnable() {
            public void run() {
                final boolean done = download(url, file);
                handler.post(new Runnable() {
                    public void run() {
                        if (done) {
                            install(file);
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // If the process is killed mid-download, the system does not restart the service and the
        // request is lost.
        return START_NOT_STICKY;
    }

    /**
     * Returns true only for an HTTP 200 reply whose whole body was copied to the file; any
     * exception returns false.
     */
    boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "download failed: " + url + " " + connection.getResponseCode());
                return false;
            }
            // The external files folder may not exist yet.
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + url, e);
            // Removes any partial file left by a failed copy.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes this view intent to the system package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is needed because a Service has no activity task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
