/*
 * Mutable holder pairing an int follow state with the nested user record; each setter replaces its
 * value outright.
 */
package com.lormevan.lib_base.bean.user;

/**
 * 用户其他信息
 */
public final class BaseUserInfoBean {
    private int follow;// 关注状态
    private UserInfoBean user;// 用户信息

    public final int getFollow() {
        return this.follow;
    }

    public final UserInfoBean getUser() {
        return this.user;
    }

    public final void setFollow(int follow) {
        this.follow = follow;
    }

    public final void setUser(UserInfoBean user) {
        this.user = user;
    }
}
