/*
 * An immutable set of seven web addresses that go together: friend, gold activity, gold coin
 * recharge, gold, help, a general url and VIP recharge. Every field is a final String with a
 * getter and no setter, so an object keeps the values it was built with. Because the constructor
 * refuses nulls, none of the getters can ever return null.
 */
package com.lormevan.lib_base.bean.global;

import kotlin.jvm.internal.Intrinsics;

public final class KdhwUserInvite {

    private final String friendUrl;
    private final String goldActivityUrl;
    private final String goldCoinRechargeUrl;
    private final String goldUrl;
    private final String helpUrl;
    private final String url;
    private final String vipRechargeUrl;

    public final String getFriendUrl() {
        return this.friendUrl;
    }

    public final String getGoldActivityUrl() {
        return this.goldActivityUrl;
    }

    public final String getGoldCoinRechargeUrl() {
        return this.goldCoinRechargeUrl;
    }

    public final String getGoldUrl() {
        return this.goldUrl;
    }

    public final String getHelpUrl() {
        return this.helpUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVipRechargeUrl() {
        return this.vipRechargeUrl;
    }

    /**
     * Each argument is checked in the order listed. The first null one throws, and the exception
     * carries that parameter's name, so no half-built object is ever created.
     */
    public KdhwUserInvite(String friendUrl, String goldActivityUrl, String goldCoinRechargeUrl, String goldUrl, String helpUrl, String url, String vipRechargeUrl) {
        Intrinsics.checkNotNullParameter(friendUrl, "friendUrl");
        Intrinsics.checkNotNullParameter(goldActivityUrl, "goldActivityUrl");
        Intrinsics.checkNotNullParameter(goldCoinRechargeUrl, "goldCoinRechargeUrl");
        Intrinsics.checkNotNullParameter(goldUrl, "goldUrl");
        Intrinsics.checkNotNullParameter(helpUrl, "helpUrl");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(vipRechargeUrl, "vipRechargeUrl");
        this.friendUrl = friendUrl;
        this.goldActivityUrl = goldActivityUrl;
        this.goldCoinRechargeUrl = goldCoinRechargeUrl;
        this.goldUrl = goldUrl;
        this.helpUrl = helpUrl;
        this.url = url;
        this.vipRechargeUrl = vipRechargeUrl;
    }
}
