package com.tencent.assistant.oem.superapp.report;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports kept until they are sent.
 */
public class ReportCache {

    private static ReportCache instance;

    /**
     * Guarded by this object's lock; both methods are synchronized.
     */
    private final List<JSONObject> reports = new ArrayList<JSONObject>();

    public static synchronized ReportCache getInstance() {
        if (instance == null) {
            instance = new ReportCache();
        }
        return instance;
    }

    /** Keeps the reports; returns how many are kept. */
    public synchronized int add(List<JSONObject> more) {
        reports.addAll(more);
        return reports.size();
    }

    /** Takes out every kept report. */
    public synchronized List<JSONObject> takeAll() {
        // Copied before clearing, so the caller owns the list and later adds cannot change it.
        List<JSONObject> all = new ArrayList<JSONObject>(reports);
        reports.clear();
        return all;
    }
}
