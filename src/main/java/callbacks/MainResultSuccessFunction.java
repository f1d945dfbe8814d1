/*
 * Adapts an HttpCallBack<MainResult> to a Kotlin one-argument function that forwards a received
 * MainResult to onSuccess and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class MainResultSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<MainResult> callback;

    @Override
    public final Object invoke(Object value) {
        MainResult result = (MainResult) value;
        // A null result is skipped silently, so the callback hears nothing at all.
        if (result != null) {
            callback.onSuccess(result);
        }
        return kotlin.Unit.INSTANCE;
    }

    public MainResultSuccessFunction(HttpCallBack<MainResult> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
