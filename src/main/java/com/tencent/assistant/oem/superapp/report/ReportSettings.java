/*
 * Holds the report endpoint and the batch size as fixed values, behind a lazily created singleton
 * whose synchronized getter makes concurrent first calls share one instance.
 */
package com.tencent.assistant.oem.superapp.report;

/**
 * Where reports go, and how many are sent together.
 */
public class ReportSettings {

    private static ReportSettings instance;

    public static synchronized ReportSettings getInstance() {
        if (instance == null) {
            instance = new ReportSettings();
        }
        return instance;
    }

    public String getReportUrl() {
        return "http://api.example/superapp/report";
    }

    public int getBatchSize() {
        return 5;
    }
}
