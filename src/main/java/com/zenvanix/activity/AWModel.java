/*
 * Holds one app entry parsed from the server list: display name, package name, icon string,
 * download URL, size and a type code. The constructor sets type to -1 and size to 0 until the
 * setters fill them. Type can be set, but this class offers no getter for it.
 */
package com.zenvanix.activity;

final class AWModel {

    private String name;
    private int type;
    private String packName;
    private String icon;
    private String downloadUrl;
    private int size;

    AWModel() {
        type = -1;
        size = 0;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getPackName() {
        return packName;
    }

    public final void setPackName(String packName) {
        this.packName = packName;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
    }


}
