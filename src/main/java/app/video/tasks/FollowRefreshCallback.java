/*
 * Single shared result callback for a follow request: on success it posts the returned
 * UserFollowBean on the USER_FOLLOW_EVENT_REFRESH LiveEventBus channel for observers to pick up,
 * and a failed result sends no event. It returns Unit, as Kotlin's Function1 requires.
 */
package app.video.tasks;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.ResultData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FollowRefreshCallback extends Lambda<Unit> implements Function1<ResultData<UserFollowBean>, Unit> {
    public static final FollowRefreshCallback INSTANCE = new FollowRefreshCallback();

    public FollowRefreshCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(ResultData<UserFollowBean> result) {
        if (result.isSuccess()) {
            LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean.class).post(result.getData());
        }
        return Unit.INSTANCE;
    }
}
