/*
 * Completes a like request. The response bean is changed in place and posted to likeRefresh with
 * code 0; a failure posts null with code -1 and the error's message.
 */
package app.video.viewmodel;

import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import viewmodel.FeedViewModel;

/** A like arrived: the bean, marked liked, goes to FeedViewModel.likeRefresh. */
public class LikeSuccessCallback implements HttpCallBack<VideoLikeBean> {
    private final String videoId;
    private final FeedViewModel viewModel;

    public LikeSuccessCallback(String videoId, FeedViewModel viewModel) {
        this.videoId = videoId;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(VideoLikeBean result) {
        result.setLike(true);
        // The id comes from the request, so observers can match the result to its video whatever
        // the response carries.
        result.setVideoId(videoId);
        viewModel.likeRefresh.post(result, 0, "");
    }

    @Override
    public void onError(Throwable error) {
        viewModel.likeRefresh.post(null, -1, error.getMessage());
    }
}
