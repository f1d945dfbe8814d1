/*
 * Adapts an HttpCallBack<UpDataBean> to a Kotlin one-argument function that forwards the received
 * Throwable to onError and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UpDataErrorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<UpDataBean> callback;

    @Override
    public final Object invoke(Object value) {
        // Any value that is not a Throwable fails this cast.
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public UpDataErrorFunction(HttpCallBack<UpDataBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
