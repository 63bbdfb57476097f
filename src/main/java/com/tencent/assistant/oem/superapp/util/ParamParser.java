package com.tencent.assistant.oem.superapp.util;

/**
 * Reads a page's numeric arguments: 0 for a missing or bad value.
 */
public class ParamParser {

    public static int parseInt(String value) {
        try {
            // trim allows surrounding spaces. A null value throws and so also yields 0, as does a
            // number out of range.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
