/*
 * A changeable description of a cover image. It holds a url, a type, and height, width and size
 * kept as strings, plus an int sortId. The string fields start empty, and sortId starts at 0 as
 * Java does for an int. Every string setter throws on null, so the string getters never return
 * null.
 */
package com.lormevan.lib_base.bean.global;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCoverBean {

    private String height = "";
    private String size = "";
    private int sortId;
    private String type = "";
    private String url = "";
    private String width = "";

    public final String getHeight() {
        return this.height;
    }

    public final String getSize() {
        return this.size;
    }

    public final int getSortId() {
        return this.sortId;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setHeight(String height) {
        Intrinsics.checkNotNullParameter(height, "<set-?>");
        this.height = height;
    }

    public final void setSize(String size) {
        Intrinsics.checkNotNullParameter(size, "<set-?>");
        this.size = size;
    }

    public final void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public final void setWidth(String width) {
        Intrinsics.checkNotNullParameter(width, "<set-?>");
        this.width = width;
    }
}
