/*
 * Adapts an HttpCallBack<List<AdsListBeanItem>> to a Kotlin one-argument function that forwards a
 * received list to onSuccess and returns Unit.
 */
package callbacks;

import com.lormevan.lib_base.bean.global.AdsListBeanItem;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import java.util.List;

public final class AdsListSuccessFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<List<AdsListBeanItem>> callback;

    @Override
    public final Object invoke(Object value) {
        List<AdsListBeanItem> result = (List) value;
        // A null result is dropped silently, so neither onSuccess nor onError is called for it.
        if (result != null) {
            callback.onSuccess(result);
        }
        return kotlin.Unit.INSTANCE;
    }

    public AdsListSuccessFunction(HttpCallBack<List<AdsListBeanItem>> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
