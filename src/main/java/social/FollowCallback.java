package social;

import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import viewmodel.LikeViewModel;

/** A follow from the feed arrived: the bean, marked followed, goes to LikeViewModel.followRefresh. */
public class FollowCallback implements HttpCallBack<UserFollowBean> {
    private final String desUserId;
    private final LikeViewModel viewModel;

    public FollowCallback(String desUserId, LikeViewModel viewModel) {
        this.desUserId = desUserId;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(UserFollowBean result) {
        result.setFollow(true);
        result.setDesUserId(desUserId);
        viewModel.followRefresh.post(result, 0, "");
    }

    @Override
    public void onError(Throwable error) {
        viewModel.followRefresh.post(null, -1, error.getMessage());
    }
}
