/*
 * Serializable, mutable feed entry for one media item. It combines type, the posting user, basic
 * and video data, relation, stats, covers, an untyped news payload and a comment list. mediaId
 * defaults to "" and userId to 0L; every other field starts null.
 */
package com.lormevan.lib_base.bean.video;

import com.lormevan.lib_base.bean.user.BasicBean;
import com.lormevan.lib_base.bean.user.CoverBean;
import com.lormevan.lib_base.bean.user.StatsBean;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.user.UserVideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization succeeds only if every non-null field value is itself Serializable, including
 * the news object and each godComment element.
 */
public final class GroupMediaBean implements Serializable {
    /**
     * Typed as List<? extends Object> so setGodComment accepts a list of any element type.
     */
    private List<? extends Object> godComment;
    private String type;
    private GroupUserBean user;
    private BasicBean basic;
    private UserVideoBean video;
    private String mediaId = "";
    private UserRelationBean relation;
    private StatsBean stat;
    private Object news;
    /**
     * Declared as ArrayList rather than List, so setCover accepts only ArrayList instances.
     */
    private ArrayList<CoverBean> cover;
    /**
     * Boxed Long: setUserId(null) is accepted and getUserId() then returns null, which throws
     * NullPointerException if unboxed into a long.
     */
    private Long userId = 0L;

    /**
     * The cast is unchecked and returns the same list object, so elements added through it go into
     * the list passed to setGodComment.
     */
    public final List<Object> getGodComment() {
        return (List<Object>) this.godComment;
    }

    public final String getType() {
        return this.type;
    }

    public final GroupUserBean getUser() {
        return this.user;
    }

    public final BasicBean getBasic() {
        return this.basic;
    }

    public final UserVideoBean getVideo() {
        return this.video;
    }

    public final UserRelationBean getRelation() {
        return this.relation;
    }

    public final StatsBean getStat() {
        return this.stat;
    }

    public final Object getNews() {
        return this.news;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public final ArrayList<CoverBean> getCover() {
        return this.cover;
    }

    public final void setGodComment(List<? extends Object> godComment) {
        this.godComment = godComment;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUser(GroupUserBean user) {
        this.user = user;
    }

    public final void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public final void setVideo(UserVideoBean video) {
        this.video = video;
    }

    public final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public final void setRelation(UserRelationBean relation) {
        this.relation = relation;
    }

    public final void setStat(StatsBean stat) {
        this.stat = stat;
    }

    public final void setNews(Object news) {
        this.news = news;
    }

    public final void setCover(ArrayList<CoverBean> cover) {
        this.cover = cover;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final Long getUserId() {
        return this.userId;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }
}
