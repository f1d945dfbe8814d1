/*
 * Wraps a follow-request HttpCallBack as a one-argument function that delivers a FollowBean to
 * onSuccess and returns Unit.
 */
package app.dispatch;

import com.lormevan.lib_base.bean.user.FollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class FollowSuccessHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<FollowBean> callback;

    public FollowSuccessHandler(HttpCallBack<FollowBean> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        FollowBean it = (FollowBean) obj;
        // A null result throws an exception naming data, so onSuccess never receives null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "data");
        this.callback.onSuccess(it);
        return kotlin.Unit.INSTANCE;
    }
}
