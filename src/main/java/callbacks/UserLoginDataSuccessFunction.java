/*
 * Adapts an HttpCallBack<UserLoginBean> to a Kotlin one-argument function that hands the received
 * bean to onSuccess and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.user.UserLoginBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UserLoginDataSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<UserLoginBean> callback;

    @Override
    public final Object invoke(Object value) {
        // Any value that is not a UserLoginBean fails this cast.
        UserLoginBean data = (UserLoginBean) value;
        // As in the plain login success path, data passes Intrinsics.checkNotNullParameter before it reaches onSuccess.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // Reached only with non-null data, because a null fails the check above with an exception
        // that never reaches the callback.
        callback.onSuccess(data);
        return kotlin.Unit.INSTANCE;
    }

    public UserLoginDataSuccessFunction(HttpCallBack<UserLoginBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
