/*
 * A one-argument Kotlin function that passes a GroupBean to an HttpCallBack's onSuccess. invoke
 * casts its argument, so any other type throws ClassCastException, and returns Unit for Kotlin
 * callers.
 */
package device;

import com.lormevan.lib_base.bean.video.GroupBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class GroupResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<GroupBean> callback;

    @Override
    public final Object invoke(Object value) {
        GroupBean result = (GroupBean) value;
        callback.onSuccess(result);
        return kotlin.Unit.INSTANCE;
    }

    public GroupResultHandler(HttpCallBack<GroupBean> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
