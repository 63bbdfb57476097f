package com.tencent.assistant.oem.superapp.install;

/**
 * A downloaded file to install.
 */
public class DownloadTask {

    public long apkId;
    public long appId;
    public String packageName;
    /**
     * addTask sends 1010 when no file is at this path.
     */
    public String filePath;
}
