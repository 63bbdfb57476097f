/*
 * Builds each report as a JSON object with a type, a message and a calibrated time. report keeps
 * it in the shared ReportCache and sends the whole cache once it reaches the batch size;
 * reportRealTime sends one at once. Sending is one POST on the background executor; on any failure
 * the reports go back into the cache.
 */
package com.tencent.assistant.oem.superapp.report;

import com.tencent.assistant.utils.AppLogger;
import com.tencent.assistant.utils.BackgroundExecutor;
import com.tencent.assistant.utils.TimeSync;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Sends the pages' reports to the report address: batched ones once the batch is full, real-time
 * ones at once. A failed send keeps its reports for the next one.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    private static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    private static JSONObject entry(int type, String msg) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", type);
            report.put("msg", msg);
            // Stamped through TimeSync.calibrate, which each successful send updates from the
            // server's Date header.
            report.put("time", TimeSync.calibrate(System.currentTimeMillis()));
        } catch (Exception e) {
            AppLogger.info(TAG, "bad report: " + e);
        }
        return report;
    }

    public void report(int type, String msg) {
        // With a batch size of 10, the tenth kept report brings the count to 10, so the cache is
        // emptied and all 10 go in one request.
        if (ReportCache.getInstance().add(Collections.singletonList(entry(type, msg)))
                >= ReportSettings.getInstance().getBatchSize()) {
            send(ReportCache.getInstance().takeAll());
        }
    }

    public void reportRealTime(int type, String msg) {
        send(Collections.singletonList(entry(type, msg)));
    }

    private void send(final List<JSONObject> reports) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ReportSettings.getInstance().getReportUrl()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    byte[] body = new JSONObject().put("reports", new JSONArray(reports)).toString().getBytes("UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // A non-200 answer becomes an exception so it takes the same keep-for-later
                    // path as a network error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("answered " + connection.getResponseCode());
                    }
                    // getHeaderFieldDate gives 0 for a missing or unparsable Date, so only a real
                    // server date updates the time sync.
                    long date = connection.getHeaderFieldDate("Date", 0);
                    if (date > 0) {
                        TimeSync.setServerTime(date);
                    }
                } catch (Exception e) {
                    AppLogger.info(TAG, "send failed, kept: " + e);
                    // Re-adding sends nothing by itself; the reports wait for the next report call
                    // that reaches the batch size.
                    ReportCache.getInstance().add(reports);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
