/*
 * Turns the reply to a follow made from the feed into a post on FeedViewModel.followRefresh. A
 * success posts the reply bean with code 0 and an empty message. A failure posts null with code -1
 * and the error's message.
 */
package social;

import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import viewmodel.FeedViewModel;

/** A follow from the feed arrived: the bean, marked followed, goes to FeedViewModel.followRefresh. */
public class FollowCallback implements HttpCallBack<UserFollowBean> {
    /**
     * The id of the user who was followed. It is copied onto the reply, so observers get the user
     * and the new state together.
     */
    private final String desUserId;
    private final FeedViewModel viewModel;

    public FollowCallback(String desUserId, FeedViewModel viewModel) {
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
