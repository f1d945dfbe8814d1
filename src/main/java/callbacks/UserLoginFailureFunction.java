/*
 * Adapts an HttpCallBack<UserLoginBean> to a Kotlin one-argument function that passes the received
 * Throwable to onError and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.user.UserLoginBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UserLoginFailureFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<UserLoginBean> callback;

    @Override
    public final Object invoke(Object value) {
        // Any value that is not a Throwable fails this cast.
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public UserLoginFailureFunction(HttpCallBack<UserLoginBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
