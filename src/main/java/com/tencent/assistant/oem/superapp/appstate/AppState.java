package com.tencent.assistant.oem.superapp.appstate;

/**
 * An app's state as the page sees it: its download's, or whether it is installed.
 */
public enum AppState {
    /**
     * DOWNLOADING, COMPLETE and FAIL come from a DownloadInfo; the others from the installed
     * packages.
     */
    UNINSTALLED, DOWNLOADING, COMPLETE, FAIL, INSTALLED
}
