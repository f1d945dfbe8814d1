/*
 * Callback contract that receives either a typed result on success or a Throwable on failure.
 */
package com.lormevan.lib_base.rxhttp.costom;

public interface HttpCallBack<T> {

    public void onSuccess(T result);

    public void onError(Throwable error);

}
