/*
 * Adapts an HttpCallBack<MainResult> to a Kotlin one-argument function that forwards the received
 * Throwable to onError and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class MainResultErrorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<MainResult> callback;

    @Override
    public final Object invoke(Object value) {
        // Any value that is not a Throwable fails this cast.
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public MainResultErrorFunction(HttpCallBack<MainResult> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
