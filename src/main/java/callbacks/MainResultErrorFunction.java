package callbacks;

import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class MainResultErrorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<MainResult> callback;

    @Override
    public final Object invoke(Object p0) {
        Throwable it = (Throwable) p0;
        // Failures pass straight to the callback's onError, without conversion or logging.
        callback.onError(it);
        return kotlin.Unit.INSTANCE;
    }

    public MainResultErrorFunction(HttpCallBack<MainResult> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
