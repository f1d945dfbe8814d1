/*
 * Result envelope that `LiveDataResult` posts to observers: a success flag, code, message, payload
 * and method name.
 */
package com.lormevan.lib_base.rxhttp.costom;

public final class ResultData<T> {
    /**
     * Set by the poster, not derived from `code` here, so the two fields can disagree.
     */
    private boolean isSuccess ;

    private  int code ;

    private  String msg ;

    private  T data;

    private  String method;

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMethod() {
        return this.method;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setMethod(String  method) {
        this.method = method;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
