/*
 * Completes an unlike request in the same shape as LikeSuccessCallback. Observers of the shared
 * likeRefresh tell the two apart by the bean's like flag.
 */
package app.video.viewmodel;

import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import viewmodel.FeedViewModel;

/** An unlike arrived: the bean, marked not liked, goes to FeedViewModel.likeRefresh. */
public class UnlikeSuccessCallback implements HttpCallBack<VideoLikeBean> {
    private final String videoId;
    private final FeedViewModel viewModel;

    public UnlikeSuccessCallback(String videoId, FeedViewModel viewModel) {
        this.videoId = videoId;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(VideoLikeBean result) {
        result.setLike(false);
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
