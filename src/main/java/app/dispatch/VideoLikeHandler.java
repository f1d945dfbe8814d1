/*
 * Wraps an HttpCallBack for like results as a one-argument function. The argument is cast to
 * VideoLikeBean, checked non-null and passed to onSuccess, and Unit is returned.
 */
package app.dispatch;

import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class VideoLikeHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final HttpCallBack<VideoLikeBean> callback;

    public VideoLikeHandler(HttpCallBack<VideoLikeBean> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        VideoLikeBean it = (VideoLikeBean) obj;
        // A null result throws here, naming data, so the callback is never handed a missing
        // result.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "data");
        this.callback.onSuccess(it);
        return kotlin.Unit.INSTANCE;
    }
}
