/*
 * Handles the reply to an unfollow request, mirroring the follow callback: the returned bean is
 * marked not followed, tagged with the target user and posted to followResult with code 0.
 */
package video.viewmodel;

import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UnfollowCallback implements HttpCallBack {
    public final String userId;
    public final UserInfoViewModel viewModel;

    public void onSuccess(Object value) {
        UserFollowBean bean = (UserFollowBean)value;
        bean.setFollow(false);
        bean.setDesUserId(userId);
        viewModel.followResult.post(bean, 0, "");
    }

    public void onError(Throwable e) {
        // Failures post null with code -1 on the same followResult, so follow and unfollow errors
        // look alike.
        viewModel.followResult.post(null, -1, e != null ? e.getMessage() : null);
    }

    public UnfollowCallback(String userId, UserInfoViewModel viewModel) {

        this.userId = userId;
        this.viewModel = viewModel;
    }
}
