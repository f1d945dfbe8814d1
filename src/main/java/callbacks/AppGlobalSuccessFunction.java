/*
 * Adapts an HttpCallBack<AppGlobalBean> to a Kotlin one-argument function that hands the received
 * bean to onSuccess and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.global.AppGlobalBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class AppGlobalSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<AppGlobalBean> callback;

    @Override
    public final Object invoke(Object value) {
        AppGlobalBean result = (AppGlobalBean) value;
        // There is no null check here, so a null result reaches onSuccess unchanged.
        callback.onSuccess(result);
        return kotlin.Unit.INSTANCE;
    }

    public AppGlobalSuccessFunction(HttpCallBack<AppGlobalBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
