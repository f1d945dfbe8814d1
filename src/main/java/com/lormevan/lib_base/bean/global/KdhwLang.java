/*
 * An immutable holder for a single recommend string; the constructor throws if that string is
 * null.
 */
package com.lormevan.lib_base.bean.global;

import kotlin.jvm.internal.Intrinsics;

public final class KdhwLang {
    private final String recommend;

    public final String getRecommend() {
        return this.recommend;
    }

    public KdhwLang(String recommend) {
        Intrinsics.checkNotNullParameter(recommend, "recommend");
        this.recommend = recommend;
    }
}
