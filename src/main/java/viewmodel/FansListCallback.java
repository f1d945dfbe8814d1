/*
 * Posts the users from the fans request to FollowViewModel.fansList with code 0. On failure it
 * posts null with code -1 and the error's message, which the fans screen's observers receive.
 */
package viewmodel;

import com.lormevan.lib_base.bean.user.FollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

/** The fans list's answer: its users → FollowViewModel.fansList. */
public class FansListCallback implements HttpCallBack<FollowBean> {
    private final FollowViewModel viewModel;

    public FansListCallback(FollowViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(FollowBean result) {
        viewModel.fansList.post(result.getUsers(), 0, "");
    }

    @Override
    public void onError(Throwable error) {
        viewModel.fansList.post(null, -1, error.getMessage());
    }
}
