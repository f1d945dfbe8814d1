/*
 * Read-only aggregate of one user's data. It groups basic, binding, ident, private, ext and stats
 * records with a list of bound accounts. With no setters, its fields are filled reflectively by
 * Gson from matching JSON keys.
 */
package com.lormevan.lib_base.bean.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserInfoBean {
    private String userId;
    @SerializedName("binding")
    private BindingBean binding;
    /**
     * private is a Java keyword, so the JSON key "private" is mapped onto the field privateX.
     */
    @SerializedName("private")
    private PrivateBean privateX;
    private IdentBean ident;
    private ExtBean ext;
    private StatsBean stats;
    private BasicBean basic;
    private List<EmailBean> bind;

    public final String getUserId() {
        return this.userId;
    }
    public final BasicBean getBasic() {
        return this.basic;
    }
    /**
     * Returns null when the source data has no bind entry, since the field has no default.
     */
    public final List<EmailBean> getBind() {
        return this.bind;
    }
    public final BindingBean getBinding() {
        return this.binding;
    }
    public final ExtBean getExt() {
        return this.ext;
    }

    public final IdentBean getIdent() {
        return this.ident;
    }

    public final PrivateBean getPrivateX() {
        return this.privateX;
    }

    public final StatsBean getStats() {
        return this.stats;
    }
}
