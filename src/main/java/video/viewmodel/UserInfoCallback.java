/*
 * Forwards a user-info reply to UserInfoViewModel.userInfoResult, posting the bean with code 0 on
 * success or null with code -1 and the exception message on failure.
 */
package video.viewmodel;

import com.lormevan.lib_base.bean.user.BaseUserInfoBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UserInfoCallback implements HttpCallBack {
    public final UserInfoViewModel viewModel;


    public void onSuccess(Object value) {
        BaseUserInfoBean userInfo = (BaseUserInfoBean)value;
        viewModel.userInfoResult.post(userInfo, 0, "");
    }

    public void onError(Throwable e) {
        viewModel.userInfoResult.post(null, -1, e != null ? e.getMessage() : null);
    }

    public UserInfoCallback(UserInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
