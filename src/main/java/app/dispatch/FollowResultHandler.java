package app.dispatch;

import com.lormevan.lib_base.bean.user.FollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class FollowResultHandler extends rc.i_2 implements qc.l_2 {

    public final HttpCallBack<FollowBean> callback;

    public FollowResultHandler(HttpCallBack<FollowBean> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        FollowBean it = (FollowBean) obj;
        s2.c_2.l(it, "data");
        this.callback.onSuccess(it);
        return fc.l_2.a;
    }
}
