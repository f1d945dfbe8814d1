/*
 * A changeable play source with a url, height, width and size, all strings that start empty.
 * Unlike VideoCoverBean, these setters accept null, so any getter can return null.
 */
package com.lormevan.lib_base.bean.global;

public final class VideoPlayBean {

    private String height = "";
    private String size = "";
    private String url = "";
    private String width = "";

    public final String getHeight() {
        return this.height;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setWidth(String width) {
        this.width = width;
    }
}
