/*
 * Adapts an HttpCallBack<List<AdsListBeanItem>> to a Kotlin one-argument function: the Throwable
 * it receives goes to onError, and Unit is returned.
 */
package callbacks;

import com.lormevan.lib_base.bean.global.AdsListBeanItem;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import java.util.List;

public final class AdsListErrorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<List<AdsListBeanItem>> callback;

    @Override
    public final Object invoke(Object value) {
        // Any value that is not a Throwable fails this cast.
        Throwable error = (Throwable) value;
        callback.onError(error);
        return kotlin.Unit.INSTANCE;
    }

    public AdsListErrorFunction(HttpCallBack<List<AdsListBeanItem>> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
