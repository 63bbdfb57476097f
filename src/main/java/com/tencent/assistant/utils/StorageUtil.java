/*
 * Resolves the SDK's cache and data folders in the app's private storage, and reads or writes
 * whole files, reporting failure as false instead of throwing. getDataPath creates its superapp
 * folder on every call, so writeFile can open a file inside it directly. readFile accepts any
 * path.
 */
package com.tencent.assistant.utils;

import android.content.Context;

import com.tencent.assistant.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's storage, in the app's own folders.
 */
public class StorageUtil {

    public static String getCachePath() {
        return AppContextHolder.getInstance().getContext().getCacheDir().getPath();
    }

    public static String getDataPath() {
        File dir = new File(AppContextHolder.getInstance().getContext().getFilesDir(), "superapp");
        // The mkdirs result is ignored: it returns false when the folder already exists, which is
        // fine.
        dir.mkdirs();
        return dir.getPath();
    }

    /** Reads the file into out; false when it cannot be read. */
    public static boolean readFile(String path, ByteArrayOutputStream out) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[4096];
            // Stops when read returns -1 at end of stream. Bytes already copied stay in out even
            // when a later read fails and false is returned.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /** Writes the file of that name under the data path; Context.MODE_APPEND appends. */
    public static boolean writeFile(String name, String content, int mode) {
        OutputStream out = null;
        try {
            // Any mode other than MODE_APPEND truncates the file before writing.
            out = new FileOutputStream(new File(getDataPath(), name), mode == Context.MODE_APPEND);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtil.closeQuietly(out);
        }
    }
}
