package viewmodel;

import androidx.lifecycle.ViewModel;

import com.lormevan.lib_base.bean.video.InsertVideoBean;
import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The home feed's view model: pages of the feed, like/unlike and follow results.
 */
public class FeedViewModel extends ViewModel {
    public final ApiRepository repository = new ApiRepository();
    public final LiveDataResult<InsertVideoBean> videoList = new LiveDataResult<>();
    public final LiveDataResult<VideoLikeBean> likeRefresh = new LiveDataResult<>();
    public final LiveDataResult<UserFollowBean> followRefresh = new LiveDataResult<>();
    /** The next page's token from the last page; null at the start (the first page). */
    public String pageToken;

    /**
     * A refresh asks for the first page (no token), any other call for the page after the last one.
     * isInsert marks a page that goes after the items already shown.
     */
    public void load(boolean isRefresh, boolean isInsert) {
        Map<String, Object> params = new HashMap<>();
        if (!isRefresh && pageToken != null) params.put("pageToken", pageToken);
        repository.loadFeed(params, new HttpCallBack<MainResult>() {
            @Override
            public void onSuccess(MainResult result) {
                pageToken = result.getPageToken();
                videoList.post(new InsertVideoBean(isInsert, result.getMedias() != null ? result.getMedias() : new ArrayList<>()), 0, "");
            }

            @Override
            public void onError(Throwable error) {
                videoList.post(null, -1, error.getMessage());
            }
        });
    }
}
