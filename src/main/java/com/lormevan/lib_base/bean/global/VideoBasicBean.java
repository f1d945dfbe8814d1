/*
 * A changeable set of basic video fields, each with a default: duration "0", mediaType "1",
 * sourceType 103, and empty strings for the others. Only setMediaType refuses null. Every other
 * setter takes null as it is, so apart from getMediaType, a getter can return null once its setter
 * has been given null.
 */
package com.lormevan.lib_base.bean.global;

import kotlin.jvm.internal.Intrinsics;

public final class VideoBasicBean {
    private String duration = "0";
    private String mediaType = "1";
    private String privateDetail = "";
    private String shootType = "";
    /**
     * This is a boxed Integer rather than an int, so it can hold null.
     */
    private Integer sourceType = 103;
    private String title = "";
    private String userId = "";

    public final String getDuration() {
        return this.duration;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String getPrivateDetail() {
        return this.privateDetail;
    }

    public final String getShootType() {
        return this.shootType;
    }

    public final Integer getSourceType() {
        return this.sourceType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setMediaType(String mediaType) {
        Intrinsics.checkNotNullParameter(mediaType, "<set-?>");
        this.mediaType = mediaType;
    }

    public final void setPrivateDetail(String privateDetail) {
        this.privateDetail = privateDetail;
    }

    public final void setShootType(String shootType) {
        this.shootType = shootType;
    }

    public final void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
