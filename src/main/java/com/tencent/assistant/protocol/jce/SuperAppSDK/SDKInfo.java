package com.tencent.assistant.protocol.jce.SuperAppSDK;

/**
 * The SDK's version, as the page is told it.
 */
public class SDKInfo {

    /**
     * Both fields are fixed at construction and have no setters.
     */
    private final String versionName;
    private final int versionCode;

    public SDKInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
