/*
 * A one-argument Kotlin function that forwards an error to an HttpCallBack of GroupBean. invoke
 * casts its argument to Throwable, so any other type throws ClassCastException, and returns Unit.
 */
package device;

import com.lormevan.lib_base.bean.video.GroupBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class GroupErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<GroupBean> callback;

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public GroupErrorHandler(HttpCallBack<GroupBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
