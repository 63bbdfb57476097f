/*
 * Holds the fields of an authentication request and converts them to and from JCE encoding, with
 * certData at tag 0, randNum at 1, keyFileList at 2, signature at 3 and ST at 4, each marked
 * required. writeTo emits the fields in that tag order and readFrom reads them back in the same
 * order, so the two methods must change together. Decoding relies on static template objects that
 * readFrom creates on first use and that every instance then shares.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AuthReq extends JceStruct implements Cloneable {
    /**
     * These static templates are handed to the stream's read calls to tell it which type to
     * decode; each starts null and is filled in by the first readFrom.
     */
    static byte[] cache_ST = null;
    static byte[] cache_certData = null;
    static ArrayList<AuthFileItem> cache_keyFileList = null;
    public byte[] ST;
    public byte[] certData;
    public ArrayList<AuthFileItem> keyFileList;
    public int randNum;
    public String signature;

    public AuthReq() {
        this.certData = null;
        this.randNum = 0;
        this.keyFileList = null;
        this.signature = "";
        this.ST = null;
    }

    /**
     * Stores the given references without copying the arrays or the list, so later changes made by
     * the caller show through; parameters run certData, randNum, keyFileList, signature, ST, which
     * is also tag order.
     */
    public AuthReq(byte[] bArr, int i, ArrayList<AuthFileItem> arrayList, String str, byte[] bArr2) {
        this.certData = null;
        this.randNum = 0;
        this.keyFileList = null;
        this.signature = "";
        this.ST = null;
        this.certData = bArr;
        this.randNum = i;
        this.keyFileList = arrayList;
        this.signature = str;
        this.ST = bArr2;
    }

    public final String className() {
        return "SuperAppSDK.AuthReq";
    }

    /**
     * Object.clone copies fields only, so a clone shares the same byte arrays and list with the
     * original; the catch cannot run because the class implements Cloneable.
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
        jceDisplayer.display(this.certData, "certData");
        jceDisplayer.display(this.randNum, "randNum");
        jceDisplayer.display(this.keyFileList, "keyFileList");
        jceDisplayer.display(this.signature, "signature");
        jceDisplayer.display(this.ST, "ST");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.certData, true);
        jceDisplayer.displaySimple(this.randNum, true);
        jceDisplayer.displaySimple(this.keyFileList, true);
        jceDisplayer.displaySimple(this.signature, true);
        jceDisplayer.displaySimple(this.ST, false);
    }

    /**
     * True only when all five fields match under JceUtil.equals; a non-null argument of another
     * class makes the cast throw ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AuthReq authReq = (AuthReq) obj;
        if (JceUtil.equals(this.certData, authReq.certData) && JceUtil.equals(this.randNum, authReq.randNum) && JceUtil.equals(this.keyFileList, authReq.keyFileList) && JceUtil.equals(this.signature, authReq.signature) && JceUtil.equals(this.ST, authReq.ST)) {
            return true;
        }
        return false;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.AuthReq";
    }

    public final byte[] getCertData() {
        return this.certData;
    }

    public final ArrayList<AuthFileItem> getKeyFileList() {
        return this.keyFileList;
    }

    public final int getRandNum() {
        return this.randNum;
    }

    public final byte[] getST() {
        return this.ST;
    }

    public final String getSignature() {
        return this.signature;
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
        if (cache_certData == null) {
            cache_certData = new byte[]{0};
        }
        this.certData = jceInputStream.read(cache_certData, 0, true);
        // The current randNum is passed only as the int type hint and default; the decoded value
        // replaces it.
        this.randNum = jceInputStream.read(this.randNum, 1, true);
        // A list holding one empty AuthFileItem tells the stream to decode each list element as an
        // AuthFileItem.
        if (cache_keyFileList == null) {
            cache_keyFileList = new ArrayList<>();
            cache_keyFileList.add(new AuthFileItem());
        }
        this.keyFileList = (ArrayList) jceInputStream.read(cache_keyFileList, 2, true);
        this.signature = jceInputStream.readString(3, true);
        if (cache_ST == null) {
            cache_ST = new byte[]{0};
        }
        this.ST = jceInputStream.read(cache_ST, 4, true);
    }

    public final void setCertData(byte[] bArr) {
        this.certData = bArr;
    }

    public final void setKeyFileList(ArrayList<AuthFileItem> arrayList) {
        this.keyFileList = arrayList;
    }

    public final void setRandNum(int i) {
        this.randNum = i;
    }

    public final void setST(byte[] bArr) {
        this.ST = bArr;
    }

    public final void setSignature(String str) {
        this.signature = str;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.certData, 0);
        jceOutputStream.write(this.randNum, 1);
        jceOutputStream.write(this.keyFileList, 2);
        jceOutputStream.write(this.signature, 3);
        jceOutputStream.write(this.ST, 4);
    }
}
