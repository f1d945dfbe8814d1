/*
 * Single shared result callback for a like or unlike request: a successful result's VideoLikeBean
 * is posted on the USER_LIKE_EVENT_REFRESH channel, while a failure posts nothing and is otherwise
 * ignored.
 */
package app.video.tasks;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.ResultData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LikeRefreshCallback extends Lambda<Unit> implements Function1<ResultData<VideoLikeBean>, Unit> {
    public static final LikeRefreshCallback INSTANCE = new LikeRefreshCallback();

    public LikeRefreshCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(ResultData<VideoLikeBean> result) {
        if (result.isSuccess()) {
            LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean.class).post(result.getData());
        }
        return Unit.INSTANCE;
    }
}
