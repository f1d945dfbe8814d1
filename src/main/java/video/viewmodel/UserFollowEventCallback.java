/*
 * Reports a follow request's outcome app-wide on the LiveEventBus channel
 * USER_FOLLOW_EVENT_REFRESH rather than through a view model.
 */
package video.viewmodel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UserFollowEventCallback implements HttpCallBack {
    public final String userId;

    public void onSuccess(Object value) {
        UserFollowBean bean = (UserFollowBean)value;
        bean.setFollow(true);
        bean.setDesUserId(userId);
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean.class).post(bean);
    }

    public void onError(Throwable e) {
        // Failure posts null on the same channel, so subscribers must treat a null bean as a
        // failed follow.
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean.class).post( null);
    }

    public UserFollowEventCallback(String userId) {
        this.userId = userId;
    }
}
