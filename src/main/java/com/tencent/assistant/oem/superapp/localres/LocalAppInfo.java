/*
 * An installed app's package name, display name and version.
 */
package com.tencent.assistant.oem.superapp.localres;

/**
 * An installed app.
 */
public class LocalAppInfo {

    public String packageName;
    public String appName;
    public int versionCode;
    public String versionName;
}
