package common;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

/**
 * Hands a request's value to callback.onSuccess as it comes, whatever its type.
 */
public final class NextCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack callback;

    public NextCallback(HttpCallBack httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object value) {
        this.callback.onSuccess(value);
        return kotlin.Unit.INSTANCE;
    }
}
