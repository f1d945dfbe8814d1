package callbacks;

import com.lormevan.lib_base.bean.user.UserLoginBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UserLoginDataSuccessFunction extends rc.i_2 implements qc.l_2 {

    public final HttpCallBack<UserLoginBean> callback;

    @Override
    public final Object invoke(Object p0) {
        UserLoginBean data = (UserLoginBean) p0;
        // As in the plain login success path, data passes s2.c_2.l before it reaches onSuccess.
        s2.c_2.l(data, "data");
        callback.onSuccess(data);
        return fc.l_2.a;
    }

    public UserLoginDataSuccessFunction(HttpCallBack<UserLoginBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
