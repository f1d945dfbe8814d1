package callbacks;

import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UpDataSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<UpDataBean> callback;

    @Override
    public final Object invoke(Object p0) {
        UpDataBean it = (UpDataBean) p0;
        // A null UpDataBean produces no callback at all, neither success nor error.
        if (it != null) {
            callback.onSuccess(it);
        }
        return kotlin.Unit.INSTANCE;
    }

    public UpDataSuccessFunction(HttpCallBack<UpDataBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
