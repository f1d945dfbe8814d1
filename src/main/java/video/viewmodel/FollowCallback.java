/*
 * Handles the reply to a follow request: on success the returned bean is marked as followed for
 * the target user and posted to the view model's followResult.
 */
package video.viewmodel;

import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class FollowCallback  implements HttpCallBack {
    public final String userId; //用户id
    public final UserInfoViewModel viewModel;  //UserInfoViewModel

    public void onSuccess(Object value) {
        UserFollowBean bean = (UserFollowBean)value;
        // The flag and user id are set locally, so observers see follow=true and which user was
        // followed.
        bean.setFollow(true);
        bean.setDesUserId(userId);
        viewModel.followResult.post(bean, 0, "");
    }

    public void onError(Throwable e) {
        // Failure posts null with code -1 and the exception message, or a null message when no
        // throwable is passed.
        viewModel.followResult.post(null, -1, e != null ? e.getMessage() : null);
    }

    public FollowCallback(String userId, UserInfoViewModel viewModel) {
        this.userId = userId;
        this.viewModel =  viewModel;
    }
}
