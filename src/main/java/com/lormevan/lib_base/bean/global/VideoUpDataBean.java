/*
 * A bundle of everything about one video that is sent together. It holds the basic and common
 * details, lists of cover images, play sources and user entries, and a file name and media type.
 * The nested objects and the three lists start as null and stay null until their setters are
 * called. Only the two string fields start as empty strings.
 */
package com.lormevan.lib_base.bean.global;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUpDataBean {
    private VideoBasicBean basic;
    private VideoCommonBean common;
    private List<VideoCoverBean> cover;
    private String fileName = "";
    private String mediaType = "";
    private List<VideoPlayBean> play;
    /**
     * The user list holds VideoCoverBean items, the same type as cover.
     */
    private List<VideoCoverBean> user;

    public final VideoBasicBean getBasic() {
        return this.basic;
    }

    public final VideoCommonBean getCommon() {
        return this.common;
    }

    public final List<VideoCoverBean> getCover() {
        return this.cover;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final List<VideoPlayBean> getPlay() {
        return this.play;
    }

    public final List<VideoCoverBean> getUser() {
        return this.user;
    }

    public final void setBasic(VideoBasicBean basic) {
        this.basic = basic;
    }

    public final void setCommon(VideoCommonBean common) {
        this.common = common;
    }

    public final void setCover(List<VideoCoverBean> cover) {
        this.cover = cover;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setMediaType(String mediaType) {
        Intrinsics.checkNotNullParameter(mediaType, "<set-?>");
        this.mediaType = mediaType;
    }

    public final void setPlay(List<VideoPlayBean> play) {
        this.play = play;
    }

    /**
     * The list reference is stored exactly as passed, so anyone holding that list still sees any
     * later changes to it.
     */
    public final void setUser(List<VideoCoverBean> user) {
        this.user = user;
    }

    public VideoUpDataBean(String fileName, String mediaType) {
        // Calling this() first runs the field initialisers. The checks after it then throw on a
        // null argument, before the defaults are overwritten.
        this();
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        this.fileName = fileName;
        this.mediaType = mediaType;
    }

    public VideoUpDataBean() {
    }
}
