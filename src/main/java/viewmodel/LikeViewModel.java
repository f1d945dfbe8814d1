package viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.video.InsertVideoBean;
import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The home feed's view model: pages of the feed, like/unlike and follow results, and the end of a
 * session (the feed's like/follow flags belong to the signed-in user).
 */
public class LikeViewModel extends ViewModel {
    public final BaseViewModel repository = new BaseViewModel();
    public final LiveDataResult<InsertVideoBean> videoList = new LiveDataResult<>();
    public final LiveDataResult<VideoLikeBean> likeRefresh = new LiveDataResult<>();
    public final LiveDataResult<UserFollowBean> followRefresh = new LiveDataResult<>();
    public final MutableLiveData<Boolean> logoutEvent = new MutableLiveData<>();
    public int page = 1;

    private final Observer<Boolean> logoutObserver = loggedIn -> logoutEvent.postValue(Boolean.TRUE);

    public LikeViewModel() {
        LiveEventBus.get("USER_LOGOUT_EVENT", Boolean.class).observeForever(logoutObserver);
    }

    /**
     * A refresh starts again at page 1, any other call asks for the next page. isInsert marks a
     * page that goes after the items already shown.
     */
    public void load(boolean isRefresh, boolean isInsert) {
        if (isRefresh) page = 1;
        else page++;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("count", 10);
        repository.loadFeed(params, new HttpCallBack<MainResult>() {
            @Override
            public void onSuccess(MainResult result) {
                if (result.getMedias() == null || result.getMedias().isEmpty()) {
                    if (page > 1) page--;
                }
                videoList.post(new InsertVideoBean(isInsert, result.getMedias()), 0, "");
            }

            @Override
            public void onError(Throwable error) {
                if (page > 1) page--;
                videoList.post(null, -1, error.getMessage());
            }
        });
    }

    @Override
    protected void onCleared() {
        LiveEventBus.get("USER_LOGOUT_EVENT", Boolean.class).removeObserver(logoutObserver);
    }
}
