/*
 * Wraps a string HttpCallBack as a one-argument function that delivers a non-null string to
 * onSuccess and returns Unit.
 */
package app.dispatch;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class StringSuccessHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<String> callback;

    public StringSuccessHandler(HttpCallBack<String> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        // A null string throws an exception naming data before onSuccess is called.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "data");
        this.callback.onSuccess(it);
        return kotlin.Unit.INSTANCE;
    }
}
