/*
 * Holds an authentication response, with ret at tag 0, ST at 1, skey at 2 and randNum at 3, and
 * converts it to and from JCE encoding with every field required. writeTo and readFrom walk the
 * tags in the same ascending order, so a change to one must be mirrored in the other and in the
 * peer that sends or receives the data. The two byte-array fields are decoded through static
 * templates that readFrom creates lazily and that all instances share.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AuthRsp extends JceStruct implements Cloneable {
    /**
     * These one-element arrays serve only as the byte-array type template for read; they start
     * null and are set by the first readFrom.
     */
    static byte[] cache_ST = null;
    static byte[] cache_skey = null;
    public byte[] ST;
    public int randNum;
    public int ret;
    public byte[] skey;

    public AuthRsp() {
        this.ret = 0;
        this.ST = null;
        this.skey = null;
        this.randNum = 0;
    }

    /**
     * Arguments run ret, ST, skey, randNum, matching tag order; the arrays are stored by
     * reference, not copied.
     */
    public AuthRsp(int i, byte[] bArr, byte[] bArr2, int i2) {
        this.ret = 0;
        this.ST = null;
        this.skey = null;
        this.randNum = 0;
        this.ret = i;
        this.ST = bArr;
        this.skey = bArr2;
        this.randNum = i2;
    }

    public final String className() {
        return "SuperAppSDK.AuthRsp";
    }

    /**
     * The clone is shallow, so the ST and skey arrays stay shared with the original.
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
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.ST, "ST");
        jceDisplayer.display(this.skey, "skey");
        jceDisplayer.display(this.randNum, "randNum");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.ST, true);
        jceDisplayer.displaySimple(this.skey, true);
        jceDisplayer.displaySimple(this.randNum, false);
    }

    /**
     * All four fields must match; an argument of another class fails the cast with
     * ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AuthRsp authRsp = (AuthRsp) obj;
        if (JceUtil.equals(this.ret, authRsp.ret) && JceUtil.equals(this.ST, authRsp.ST) && JceUtil.equals(this.skey, authRsp.skey) && JceUtil.equals(this.randNum, authRsp.randNum)) {
            return true;
        }
        return false;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.AuthRsp";
    }

    public final int getRandNum() {
        return this.randNum;
    }

    public final int getRet() {
        return this.ret;
    }

    public final byte[] getST() {
        return this.ST;
    }

    public final byte[] getSkey() {
        return this.skey;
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
        // ret is read first from tag 0; passing the current value tells the stream to decode an
        // int and supplies the default.
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (cache_ST == null) {
            cache_ST = new byte[]{0};
        }
        this.ST = jceInputStream.read(cache_ST, 1, true);
        if (cache_skey == null) {
            cache_skey = new byte[]{0};
        }
        this.skey = jceInputStream.read(cache_skey, 2, true);
        this.randNum = jceInputStream.read(this.randNum, 3, true);
    }

    public final void setRandNum(int i) {
        this.randNum = i;
    }

    public final void setRet(int i) {
        this.ret = i;
    }

    public final void setST(byte[] bArr) {
        this.ST = bArr;
    }

    public final void setSkey(byte[] bArr) {
        this.skey = bArr;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.ST, 1);
        jceOutputStream.write(this.skey, 2);
        jceOutputStream.write(this.randNum, 3);
    }
}
