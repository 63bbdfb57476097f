package com.tencent.assistant.oem.superapp.download;

import android.util.Pair;

/**
 * Reads a page's oplist, a list split by ';': 1 asks to download now, 2 to install when done.
 */
public class DownloadFlagParser {

    public static Pair<Boolean, Boolean> parse(String oplist) {
        boolean download = false;
        boolean install = false;
        // A null oplist throws. Spaces around each op are ignored, so "1; 2" sets both flags.
        for (String op : oplist.split(";")) {
            download |= op.trim().equals("1");
            install |= op.trim().equals("2");
        }
        return new Pair<Boolean, Boolean>(download, install);
    }
}
