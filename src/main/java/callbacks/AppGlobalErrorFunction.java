/*
 * Adapts an HttpCallBack<AppGlobalBean> to a Kotlin one-argument function that passes the received
 * Throwable to onError and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.global.AppGlobalBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class AppGlobalErrorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<AppGlobalBean> callback;

    @Override
    public final Object invoke(Object value) {
        // Any value that is not a Throwable fails this cast.
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public AppGlobalErrorFunction(HttpCallBack<AppGlobalBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
