/*
 * Drives the video screens: it requests a user's media and videos and likes, unlikes and shares
 * videos, routing each reply to its own place. Media lists, video lists and share results go to
 * the three LiveDataResult fields, while like and unlike results are broadcast on the
 * USER_LIKE_EVENT_REFRESH LiveEventBus channel. Most calls go through the shared repository;
 * loadUserVideos builds its RxHttp request directly. Each method builds its own parameter map and
 * anonymous callback, so calls share no state besides these fields.
 */
package video.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import callbacks.MainResultErrorFunction;
import callbacks.MainResultSuccessFunction;
import device.ApiConfig;
import device.ApiRepository;
import app.dispatch.DownloadConsumer;
import app.dispatch.InstallConsumer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.RxHttp;

public final class VideoViewModel extends AndroidViewModel {

    public final ApiRepository repository = new ApiRepository();
    /**
     * Receives loadUserMedias results; a missing or empty list is posted as null with code 0 and a
     * failure message.
     */
    public LiveDataResult<List<VideoItemBean>> mediaResult = new LiveDataResult();
    /**
     * Receives loadUserVideos results with the same empty-list convention as mediaResult.
     */
    public LiveDataResult<List<VideoItemBean>> videoResult = new LiveDataResult();

    /**
     * Receives share results; failures carry code -1 and an empty message.
     */
    public LiveDataResult<ShareResultBean> shareResult = new LiveDataResult<>();

    public final void loadUserMedias(final String userId) {
        Map params = new HashMap();
        // The user is sent under desUserId, while loadUserVideos uses userId.
        params.put("desUserId", userId);

        HttpCallBack callBack = new HttpCallBack() {

            public void onSuccess(Object value) {
                MainResult mediaBean = (MainResult) value;
                Collection result = null != mediaBean ? mediaBean.getMedias() : null;
                boolean empty = result == null || result.isEmpty();
                // Only a non-empty medias list counts as data; e.g. a MainResult whose medias is
                // an empty list posts null with code 0.
                if (!empty) {
                    mediaResult.post(mediaBean.getMedias(), 0, "");
                } else {
                    mediaResult.post(null, 0, "请求失败~");
                }

            }

            public void onError(Throwable e) {
                mediaResult.post(null, -1, e != null ? e.getMessage() : null);
            }

        };

        // The request goes out with type 101, the map and the callback; the reply arrives through
        // onSuccess or onError above.
        repository.requestVideos(101, params, callBack);
    }

    /**
     * 点赞
     */
    public void likeVideo(final String videoId) {
        // Kotlin's mapOf with one pair gives a read-only single-entry map holding the video id.
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("videoId", videoId));

        repository.likeVideo(map, new HttpCallBack() {

            public void onSuccess(Object value) {
                VideoLikeBean result = (VideoLikeBean) value;
                // The bean is stamped locally with like=true and the video id, so subscribers know
                // which video changed and in which direction.
                result.setLike(true);
                result.setVideoId(videoId);
                // The result goes to the app-wide event bus rather than a LiveDataResult, so any
                // screen listening on this key can update its like state.
                LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean.class).post(result);

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 取消点赞
     */
    public void unlikeVideo(final String videoId) {
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("videoId", videoId));

        repository.unlikeVideo(map, new HttpCallBack() {
            public void onSuccess(Object value) {
                VideoLikeBean result = (VideoLikeBean) value;
                // Same flow as likeVideo but with like=false on the same event key; subscribers
                // tell the two apart by the flag.
                result.setLike(false);
                result.setVideoId(videoId);
                LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean.class).post(result);
            }

            public void onError(Throwable e) {

            }

        });
    }

    /**
     * 分享
     *
     * @param videoId 视频id
     */
    public final void shareVideo(String videoId) {
        // The share call takes the id under vId, not videoId as like and unlike do.
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("vId", videoId));

        this.repository.shareVideo(map, new HttpCallBack() {

            public void onSuccess(Object value) {
                ShareResultBean result = (ShareResultBean) value;
                shareResult.post(result, 0, "");
            }

            public void onError(Throwable e) {
                // Failure posts null with code -1 and, unlike the other methods here, an empty
                // message instead of the exception's.
                shareResult.post(null, -1, "");
            }

        });
    }

    /**
     * 加载用户视频
     */
    public void loadUserVideos(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpCallBack callBack = new HttpCallBack() {

            public void onSuccess(Object value) {
                MainResult result = (MainResult) value;
                // The checks short-circuit in order, so getVideos is called only on a non-null
                // result; any of the three empty cases posts null with code 0.
                boolean empty = null == result || result.getVideos() == null || result.getVideos().isEmpty();
                if (!empty) {
                    videoResult.post(result.getVideos(), 0, "");
                } else {
                    videoResult.post(null, 0, "请求失败~");
                }

            }

            public void onError(Throwable e) {
                videoResult.post(null, -1, e != null ? e.getMessage() : null);
            }

        };

        // This request is built directly against ApiConfig.baseUrl instead of going through the
        // repository, with userId added as a parameter.
        RxHttp request = RxHttp.create(ApiConfig.baseUrl + "/v1/user/videos");
        request.addAll(map);
        Observable<MainResult> response = request.asClass(MainResult.class);
        // Success and error paths are wrapped in their own function and consumer objects, which
        // hand the outcome to the callback above.
        response.subscribe(new DownloadConsumer(new MainResultSuccessFunction(callBack), 5),
                new InstallConsumer(new MainResultErrorFunction(callBack), 6));
    }

    public VideoViewModel(Application app) {
        super(app);

    }
}
