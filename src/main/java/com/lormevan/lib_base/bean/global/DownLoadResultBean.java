/*
 * A download report that a single object keeps carrying as the download goes on: a type code, a
 * progress value, a message and the finished file. The type codes are private constants (1 for
 * progress, 2 for success, 3 for failure). Other code can reach them only through the Companion
 * getters, so the numbers are never spelled out anywhere else.
 */
package com.lormevan.lib_base.bean.global;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class DownLoadResultBean {

    public static final Companion Companion = new Companion();
    private String msg;
    private File path;
    private int progress;
    private int type;

    /**
     * The constructor lets msg and path be null, so getMsg can return null even though setMsg
     * refuses null.
     */
    public DownLoadResultBean(int progress, int type, String msg, File path) {
        this.progress = progress;
        this.type = type;
        this.msg = msg;
        this.path = path;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final File getPath() {
        return this.path;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getType() {
        return this.type;
    }

    public final void setMsg(String msg) {
        // Throws when msg is null; this check stops the setter from bringing a null back in after
        // construction.
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final void setPath(File path) {
        this.path = path;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This constructor ignores its argument and does nothing but call the private no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getTYPE_FAILD() {
            return DownLoadResultBean.TYPE_FAILD;
        }

        public final int getTYPE_PROGRESS() {
            return DownLoadResultBean.TYPE_PROGRESS;
        }

        public final int getTYPE_SUCCESS() {
            return DownLoadResultBean.TYPE_SUCCESS;
        }
    }

    //进度
    private static final int TYPE_PROGRESS = 1;
    //成功
    private static final int TYPE_SUCCESS = 2;
    //失败
    private static final int TYPE_FAILD = 3;
}
