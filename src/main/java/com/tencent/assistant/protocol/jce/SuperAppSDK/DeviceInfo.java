/*
 * Carries a device description of twelve fields, ten strings and two ints, and serialises it as a
 * JCE structure with tags 0 through 11. The tags follow the constructor's parameter order, not the
 * alphabetical field declarations. Every field is required on read, and readFrom consumes tags in
 * the same ascending order that writeTo emits them, so any reordering or new tag has to be made in
 * both and agreed with the remote side. No method derives or checks any value.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeviceInfo extends JceStruct implements Cloneable {
    public String brand;
    public String imei1;
    public String imei2;
    public String imsi1;
    public String imsi2;
    public String macAddr;
    public String manufacture;
    public String mid;
    public String mode;
    public String product;
    /**
     * xResolution and yResolution are the only int fields; they go on the wire at tags 6 and 7,
     * between macAddr and brand.
     */
    public int xResolution;
    public int yResolution;

    /**
     * Starts every string as empty instead of null and both resolutions at 0, so a default
     * instance has a value for each field that writeTo emits.
     */
    public DeviceInfo() {
        this.mid = "";
        this.imei1 = "";
        this.imsi1 = "";
        this.imei2 = "";
        this.imsi2 = "";
        this.macAddr = "";
        this.xResolution = 0;
        this.yResolution = 0;
        this.brand = "";
        this.mode = "";
        this.manufacture = "";
        this.product = "";
    }

    /**
     * Parameters map in order to mid, imei1, imsi1, imei2, imsi2, macAddr, xResolution,
     * yResolution, brand, mode, manufacture and product, which is also tag order 0 to 11; the
     * defaults set first are overwritten, so null arguments stay null.
     */
    public DeviceInfo(String str, String str2, String str3, String str4, String str5, String str6, int i, int i2, String str7, String str8, String str9, String str10) {
        this.mid = "";
        this.imei1 = "";
        this.imsi1 = "";
        this.imei2 = "";
        this.imsi2 = "";
        this.macAddr = "";
        this.xResolution = 0;
        this.yResolution = 0;
        this.brand = "";
        this.mode = "";
        this.manufacture = "";
        this.product = "";
        this.mid = str;
        this.imei1 = str2;
        this.imsi1 = str3;
        this.imei2 = str4;
        this.imsi2 = str5;
        this.macAddr = str6;
        this.xResolution = i;
        this.yResolution = i2;
        this.brand = str7;
        this.mode = str8;
        this.manufacture = str9;
        this.product = str10;
    }

    /**
     * className returns the short name under the SuperAppSDK module, while fullClassName gives the
     * full Java package path.
     */
    public final String className() {
        return "SuperAppSDK.DeviceInfo";
    }

    /**
     * The copy is shallow, but because the fields are immutable Strings and ints, reassigning a
     * field on the clone never affects the original.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Writes each field with its label into sb at indentation level i, in tag order.
     */
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.mid, "mid");
        jceDisplayer.display(this.imei1, "imei1");
        jceDisplayer.display(this.imsi1, "imsi1");
        jceDisplayer.display(this.imei2, "imei2");
        jceDisplayer.display(this.imsi2, "imsi2");
        jceDisplayer.display(this.macAddr, "macAddr");
        jceDisplayer.display(this.xResolution, "xResolution");
        jceDisplayer.display(this.yResolution, "yResolution");
        jceDisplayer.display(this.brand, "brand");
        jceDisplayer.display(this.mode, "mode");
        jceDisplayer.display(this.manufacture, "manufacture");
        jceDisplayer.display(this.product, "product");
    }

    /**
     * Writes the same fields without labels; the flag is false only for product, the last one.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.mid, true);
        jceDisplayer.displaySimple(this.imei1, true);
        jceDisplayer.displaySimple(this.imsi1, true);
        jceDisplayer.displaySimple(this.imei2, true);
        jceDisplayer.displaySimple(this.imsi2, true);
        jceDisplayer.displaySimple(this.macAddr, true);
        jceDisplayer.displaySimple(this.xResolution, true);
        jceDisplayer.displaySimple(this.yResolution, true);
        jceDisplayer.displaySimple(this.brand, true);
        jceDisplayer.displaySimple(this.mode, true);
        jceDisplayer.displaySimple(this.manufacture, true);
        jceDisplayer.displaySimple(this.product, false);
    }

    /**
     * All twelve fields must match for true; the unchecked cast throws ClassCastException if obj
     * is some other class.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (JceUtil.equals(this.mid, deviceInfo.mid) && JceUtil.equals(this.imei1, deviceInfo.imei1) && JceUtil.equals(this.imsi1, deviceInfo.imsi1) && JceUtil.equals(this.imei2, deviceInfo.imei2) && JceUtil.equals(this.imsi2, deviceInfo.imsi2) && JceUtil.equals(this.macAddr, deviceInfo.macAddr) && JceUtil.equals(this.xResolution, deviceInfo.xResolution) && JceUtil.equals(this.yResolution, deviceInfo.yResolution) && JceUtil.equals(this.brand, deviceInfo.brand) && JceUtil.equals(this.mode, deviceInfo.mode) && JceUtil.equals(this.manufacture, deviceInfo.manufacture) && JceUtil.equals(this.product, deviceInfo.product)) {
            return true;
        }
        return false;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.DeviceInfo";
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getImei1() {
        return this.imei1;
    }

    public final String getImei2() {
        return this.imei2;
    }

    public final String getImsi1() {
        return this.imsi1;
    }

    public final String getImsi2() {
        return this.imsi2;
    }

    public final String getMacAddr() {
        return this.macAddr;
    }

    public final String getManufacture() {
        return this.manufacture;
    }

    public final String getMid() {
        return this.mid;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getProduct() {
        return this.product;
    }

    public final int getXResolution() {
        return this.xResolution;
    }

    public final int getYResolution() {
        return this.yResolution;
    }

    /**
     * Every call prints a stack trace and returns 0, whatever the field values are.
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
     * Reads tags 0 to 11 in order, all required; for the two ints, the current field value is
     * passed as the type hint and default, which is 0 on a fresh instance.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.mid = jceInputStream.readString(0, true);
        this.imei1 = jceInputStream.readString(1, true);
        this.imsi1 = jceInputStream.readString(2, true);
        this.imei2 = jceInputStream.readString(3, true);
        this.imsi2 = jceInputStream.readString(4, true);
        this.macAddr = jceInputStream.readString(5, true);
        this.xResolution = jceInputStream.read(this.xResolution, 6, true);
        this.yResolution = jceInputStream.read(this.yResolution, 7, true);
        this.brand = jceInputStream.readString(8, true);
        this.mode = jceInputStream.readString(9, true);
        this.manufacture = jceInputStream.readString(10, true);
        this.product = jceInputStream.readString(11, true);
    }

    public final void setBrand(String str) {
        this.brand = str;
    }

    public final void setImei1(String str) {
        this.imei1 = str;
    }

    public final void setImei2(String str) {
        this.imei2 = str;
    }

    public final void setImsi1(String str) {
        this.imsi1 = str;
    }

    public final void setImsi2(String str) {
        this.imsi2 = str;
    }

    public final void setMacAddr(String str) {
        this.macAddr = str;
    }

    public final void setManufacture(String str) {
        this.manufacture = str;
    }

    public final void setMid(String str) {
        this.mid = str;
    }

    public final void setMode(String str) {
        this.mode = str;
    }

    public final void setProduct(String str) {
        this.product = str;
    }

    public final void setXResolution(int i) {
        this.xResolution = i;
    }

    public final void setYResolution(int i) {
        this.yResolution = i;
    }

    /**
     * Emits the same twelve tags in the order readFrom expects; tags 6 and 7 carry the
     * resolutions, and the rest are strings.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.mid, 0);
        jceOutputStream.write(this.imei1, 1);
        jceOutputStream.write(this.imsi1, 2);
        jceOutputStream.write(this.imei2, 3);
        jceOutputStream.write(this.imsi2, 4);
        jceOutputStream.write(this.macAddr, 5);
        jceOutputStream.write(this.xResolution, 6);
        jceOutputStream.write(this.yResolution, 7);
        jceOutputStream.write(this.brand, 8);
        jceOutputStream.write(this.mode, 9);
        jceOutputStream.write(this.manufacture, 10);
        jceOutputStream.write(this.product, 11);
    }
}
