/*
 * Login response holding the session token, the logged-in user and operate settings; it has only
 * getters, and all three are null until populated.
 */
package com.lormevan.lib_base.bean.user;

/**
 * 登录返回
 */
public final class UserLoginBean {
    private OperateBean operate;//注册引导
    private String token;
    private UserInfoBean user;

    public final OperateBean getOperate() {
        return this.operate;
    }

    public final String getToken() {
        return this.token;
    }

    public final UserInfoBean getUser() {
        return this.user;
    }
}
