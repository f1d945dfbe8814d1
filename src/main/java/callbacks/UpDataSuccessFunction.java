/*
 * Adapts an HttpCallBack<UpDataBean> to a Kotlin one-argument function that forwards a received
 * bean to onSuccess and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UpDataSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<UpDataBean> callback;

    @Override
    public final Object invoke(Object value) {
        UpDataBean result = (UpDataBean) value;
        // A null result is skipped silently, so onError is not called either.
        if (result != null) {
            callback.onSuccess(result);
        }
        return kotlin.Unit.INSTANCE;
    }

    public UpDataSuccessFunction(HttpCallBack<UpDataBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
