/*
 * Download callback that reports progress updates, then either the typed result or an `ErrorInfo`
 * failure.
 */
package com.lormevan.lib_base.rxhttp.costom;

import rxhttp.wrapper.entity.Progress;

public interface HttpDownLoadCallBack<T> {

    public void onSuccess(T result);

    public void onError(ErrorInfo error);

    public void onProgress(Progress progress);
}
