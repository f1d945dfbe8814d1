/*
 * Posts the users from the follow-list request to FollowViewModel.followList with code 0. On
 * failure it posts null with code -1 and the error's message, so observers can tell the two cases
 * apart.
 */
package viewmodel;

import com.lormevan.lib_base.bean.user.FollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

/** The follow list's answer: its users → FollowViewModel.followList. */
public class FollowListCallback implements HttpCallBack<FollowBean> {
    private final FollowViewModel viewModel;

    public FollowListCallback(FollowViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(FollowBean result) {
        viewModel.followList.post(result.getUsers(), 0, "");
    }

    @Override
    public void onError(Throwable error) {
        viewModel.followList.post(null, -1, error.getMessage());
    }
}
