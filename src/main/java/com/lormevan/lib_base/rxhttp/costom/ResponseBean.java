/*
 * Envelope that `ResponseParser` deserialises each server reply into. `code` and `errorCode`
 * decide success, `msg` carries the error text, and `data` is the payload.
 */
package com.lormevan.lib_base.rxhttp.costom;

public final class ResponseBean<T> {
    private int code;
    /**
     * This default applies when the reply has no errorCode. Because "-800" is not "0", such a
     * reply passes the parser only when code is 0.
     */
    private String errorCode = "-800";
    private String msg;
    private T data;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode( String errorCode) {
        this.errorCode = errorCode;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg( String msg) {
        this.msg = msg;
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }

}
