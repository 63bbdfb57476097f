/*
 * Wraps a single file name as a JCE structure so it can be encoded and decoded at tag 0, and
 * serves as the element type of AuthReq's key file list. The name starts as an empty string,
 * readFrom and writeTo use the same required tag, and the display methods render it as text.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AuthFileItem extends JceStruct implements Cloneable {
    public String fileName;

    public AuthFileItem() {
        this.fileName = "";
    }

    /**
     * Passing null leaves fileName null, because the argument is assigned over the empty default
     * without any check.
     */
    public AuthFileItem(String str) {
        this.fileName = "";
        this.fileName = str;
    }

    public final String className() {
        return "SuperAppSDK.AuthFileItem";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.fileName, "fileName");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.fileName, false);
    }

    /**
     * Compares only fileName; obj must be null or an AuthFileItem, because the cast throws
     * ClassCastException for any other class.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.fileName, ((AuthFileItem) obj).fileName);
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.AuthFileItem";
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.fileName = jceInputStream.readString(0, true);
    }

    public final void setFileName(String str) {
        this.fileName = str;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fileName, 0);
    }
}
