/*
 * Wraps a string HttpCallBack as a one-argument function that casts its argument to Throwable,
 * hands it to onError and returns Unit.
 */
package app.dispatch;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class StringErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<String> callback;

    public StringErrorHandler(HttpCallBack<String> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Throwable argument fails with ClassCastException.
        Throwable it = (Throwable) obj;
        HttpCallBack<String> callBack = this.callback;
        callBack.onError(it);
        return kotlin.Unit.INSTANCE;
    }
}
