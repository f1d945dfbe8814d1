/*
 * RxJava Consumer for errors. `DefaultImpls.accept` wraps a Throwable in `ErrorInfo` and forwards
 * it to `onError`; a null Throwable is forwarded as null.
 */
package com.lormevan.lib_base.rxhttp.costom;

import io.reactivex.rxjava3.functions.Consumer;

public interface OnError extends  Consumer  {
    @Override
    void accept(Object o);

    void onError(ErrorInfo info);

    void accept(Throwable t) ;

    final class DefaultImpls {
        public static void accept(OnError onError, Throwable throwable) {
            onError.onError(throwable != null?new ErrorInfo(throwable):null);
        }
    }
}
