package device;

import com.lormevan.lib_base.bean.video.GroupBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class GroupResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<GroupBean> callback;

    @Override
    public final Object invoke(Object p0) {
        GroupBean it = (GroupBean) p0;
        callback.onSuccess(it);
        return kotlin.Unit.INSTANCE;
    }

    public GroupResultHandler(HttpCallBack<GroupBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
