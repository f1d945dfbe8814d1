package callbacks;

import com.lormevan.lib_base.bean.user.UserLoginBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UserLoginSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<UserLoginBean> callback;

    @Override
    public final Object invoke(Object value) {
        UserLoginBean data = (UserLoginBean) value;
        // data goes through Intrinsics.checkNotNullParameter first. Unlike several other success callbacks, there is no
        // silent null skip here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        callback.onSuccess(data);
        return kotlin.Unit.INSTANCE;
    }

    public UserLoginSuccessFunction(HttpCallBack<UserLoginBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
