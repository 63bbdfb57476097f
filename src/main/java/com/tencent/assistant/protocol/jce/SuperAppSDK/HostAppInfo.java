/*
 * Describes the host application, with package name, version name, version code and app key, as a
 * JCE structure at tags 0 to 3, all required. writeTo and readFrom handle the tags in the same
 * order, so any change must be made in both. Strings default to empty and versionCode to 0, and no
 * method validates the values.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HostAppInfo extends JceStruct implements Cloneable {
    public String appKey;
    public String pkgName;
    /**
     * versionCode is the only int field and is serialised at tag 2, between versionName and
     * appKey.
     */
    public int versionCode;
    public String versionName;

    public HostAppInfo() {
        this.pkgName = "";
        this.versionName = "";
        this.versionCode = 0;
        this.appKey = "";
    }

    /**
     * Parameters follow tag order: package name, version name, version code, app key; null string
     * arguments are kept as null.
     */
    public HostAppInfo(String str, String str2, int i, String str3) {
        this.pkgName = "";
        this.versionName = "";
        this.versionCode = 0;
        this.appKey = "";
        this.pkgName = str;
        this.versionName = str2;
        this.versionCode = i;
        this.appKey = str3;
    }

    public final String className() {
        return "SuperAppSDK.HostAppInfo";
    }

    /**
     * The fields are Strings and one int, so the shallow copy from Object.clone is independent of
     * the original.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pkgName, "pkgName");
        jceDisplayer.display(this.versionName, "versionName");
        jceDisplayer.display(this.versionCode, "versionCode");
        jceDisplayer.display(this.appKey, "appKey");
    }

    /**
     * The flag is false only for appKey, the last field shown.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.pkgName, true);
        jceDisplayer.displaySimple(this.versionName, true);
        jceDisplayer.displaySimple(this.versionCode, true);
        jceDisplayer.displaySimple(this.appKey, false);
    }

    /**
     * True only when all four fields match; a non-null obj of another class throws
     * ClassCastException at the cast.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        HostAppInfo hostAppInfo = (HostAppInfo) obj;
        if (JceUtil.equals(this.pkgName, hostAppInfo.pkgName) && JceUtil.equals(this.versionName, hostAppInfo.versionName) && JceUtil.equals(this.versionCode, hostAppInfo.versionCode) && JceUtil.equals(this.appKey, hostAppInfo.appKey)) {
            return true;
        }
        return false;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.HostAppInfo";
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    /**
     * Prints a stack trace and returns 0 on every call, regardless of the fields.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reading must follow writeTo's tag order; versionCode's current value is passed only as the
     * type hint and default.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.pkgName = jceInputStream.readString(0, true);
        this.versionName = jceInputStream.readString(1, true);
        this.versionCode = jceInputStream.read(this.versionCode, 2, true);
        this.appKey = jceInputStream.readString(3, true);
    }

    public final void setAppKey(String str) {
        this.appKey = str;
    }

    public final void setPkgName(String str) {
        this.pkgName = str;
    }

    public final void setVersionCode(int i) {
        this.versionCode = i;
    }

    public final void setVersionName(String str) {
        this.versionName = str;
    }

    /**
     * For example, pkgName "a.b", versionName "1.0", versionCode 3 and an empty appKey are written
     * as tags 0, 1, 2 and 3 in that order.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pkgName, 0);
        jceOutputStream.write(this.versionName, 1);
        jceOutputStream.write(this.versionCode, 2);
        jceOutputStream.write(this.appKey, 3);
    }
}
