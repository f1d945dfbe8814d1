/*
 * Adapts an HttpCallBack<ShareResultBean> to a Kotlin one-argument function that forwards a
 * received bean to onSuccess and returns Unit. SwitchObserver wraps it as the user-share request's
 * success handler.
 */
package callbacks;

import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class ShareResultSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<ShareResultBean> callback;

    @Override
    public final Object invoke(Object value) {
        ShareResultBean result = (ShareResultBean) value;
        // A null result is skipped without notifying the callback.
        if (result != null) {
            callback.onSuccess(result);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ShareResultSuccessFunction(HttpCallBack<ShareResultBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
