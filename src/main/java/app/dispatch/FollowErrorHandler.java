/*
 * Wraps a follow-request HttpCallBack as a one-argument function that reports failures: the
 * argument is cast to Throwable, passed to onError, and Unit is returned.
 */
package app.dispatch;

import com.lormevan.lib_base.bean.user.FollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class FollowErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<FollowBean> callback;

    public FollowErrorHandler(HttpCallBack<FollowBean> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Throwable argument fails with ClassCastException before the callback runs.
        Throwable it = (Throwable) obj;
        HttpCallBack<FollowBean> callBack = this.callback;
        callBack.onError(it);
        return kotlin.Unit.INSTANCE;
    }
}
