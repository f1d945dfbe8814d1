/*
 * Holds a Throwable; getErrorMsg returns its message, which can be null, and throws
 * NullPointerException if the Throwable is null.
 */
package com.lormevan.lib_base.rxhttp.costom;

public class ErrorInfo {
    private final Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorMsg() {
        return throwable.getMessage();
    }
}
