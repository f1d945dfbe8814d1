/*
 * Adapts an HttpCallBack<ShareResultBean> to a Kotlin one-argument function that forwards a
 * Throwable to onError and returns Unit. SwitchObserver wraps it in a FunctionConsumer as the
 * user-share request's error handler.
 */
package callbacks;

import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class ShareResultErrorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<ShareResultBean> callback;

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public ShareResultErrorFunction(HttpCallBack<ShareResultBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
