/*
 * An immutable description of one main tab: its page name, its position, a web url, and two flags,
 * isLogin and isShow. The constructor throws if pageName or webUrl is null. The flags and position
 * are stored as given, with no check on their range.
 */
package com.lormevan.lib_base.bean.global;

import kotlin.jvm.internal.Intrinsics;

public final class MainTabBean {
    private final boolean isLogin;
    private final boolean isShow;
    private final String pageName;
    private final int position;
    private final String webUrl;

    public final String getPageName() {
        return this.pageName;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    public final boolean isLogin() {
        return this.isLogin;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    public MainTabBean(boolean isLogin, boolean isShow, String pageName, int position, String webUrl) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        Intrinsics.checkNotNullParameter(webUrl, "webUrl");
        this.isLogin = isLogin;
        this.isShow = isShow;
        this.pageName = pageName;
        this.position = position;
        this.webUrl = webUrl;
    }

}
