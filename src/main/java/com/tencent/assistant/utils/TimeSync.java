package com.tencent.assistant.utils;

/**
 * Keeps the offset of the server's clock from this device's.
 */
public class TimeSync {

    private static volatile long offset;

    /** Takes the server's time, as a reply's Date gives it. */
    public static void setServerTime(long serverTime) {
        // For example, a server 1000 ms ahead gives offset 1000, so calibrate(t) returns t + 1000.
        offset = serverTime - System.currentTimeMillis();
    }

    /** The local time in the server's clock. */
    public static long calibrate(long time) {
        return time + offset;
    }
}
