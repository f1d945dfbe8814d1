/*
 * Wraps each backend endpoint as a method that takes a parameter map and an HttpCallBack. Most go
 * through request, which builds an RxHttp call on ApiConfig.baseUrl plus a fixed path and adds
 * every parameter. It then parses the reply into the given class, sending the value to onSuccess
 * and any error to onError. getAdsList repeats those steps because its reply is a list. uploadFile
 * bypasses RxHttp: it sends the file with the shared uploadClient and reports through a
 * LiveDataResult.
 */
package device;

import com.lormevan.lib_base.bean.global.AdsListBeanItem;
import com.lormevan.lib_base.bean.global.AppGlobalBean;
import com.lormevan.lib_base.bean.user.BaseUserInfoBean;
import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.user.UserLoginBean;
import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.wrapper.param.RxHttp;

/**
 * The repository: every server call. Each posts its params with the common fields to
 * ApiConfig.baseUrl + path; the envelope's data goes to onSuccess, a failure to onError.
 */
public class ApiRepository {
    /** Uploads go straight to the storage address the token names: plain bytes, no app envelope. */
    private static final OkHttpClient uploadClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public ApiRepository() {
    }

    /**
     * T ties the parsed class to the callback; ? super T lets a callback declared for a supertype
     * receive the value.
     */
    private static <T> void request(String path, Map<String, ?> params, Class<T> type, HttpCallBack<? super T> callBack) {
        // The path is appended as is, so each path starts with a slash: "/v1/recommend/media"
        // follows the base URL directly.
        RxHttp request = RxHttp.create(ApiConfig.baseUrl + path);
        request.addAll(params);
        request.asClass(type).subscribe(callBack::onSuccess, callBack::onError);
    }

    /** type 101: the videos desUserId liked (medias); otherwise the videos userId posted (videos). */
    public void requestVideos(int type, Map<String, ?> params, HttpCallBack<? super MainResult> callBack) {
        request(type == 101 ? "/v1/user/likes" : "/v1/user/videos", params, MainResult.class, callBack);
    }

    /** One page of the home feed. */
    public void loadFeed(Map<String, ?> params, HttpCallBack<? super MainResult> callBack) {
        request("/v1/recommend/media", params, MainResult.class, callBack);
    }

    public void likeVideo(Map<String, ?> params, HttpCallBack<? super VideoLikeBean> callBack) {
        request("/v1/media/like", params, VideoLikeBean.class, callBack);
    }

    public void unlikeVideo(Map<String, ?> params, HttpCallBack<? super VideoLikeBean> callBack) {
        request("/v1/media/unlike", params, VideoLikeBean.class, callBack);
    }

    public void shareVideo(Map<String, ?> params, HttpCallBack<? super ShareResultBean> callBack) {
        request("/v1/share/media", params, ShareResultBean.class, callBack);
    }

    public void followUser(Map<String, ?> params, HttpCallBack<? super UserFollowBean> callBack) {
        request("/v1/follow/user/add", params, UserFollowBean.class, callBack);
    }

    /** Upload targets for the files listed under "files". */
    public void getQnToken(Map<String, ?> params, HttpCallBack<? super VideoUpDataTokenResultBean> callBack) {
        request("/v1/upload/token", params, VideoUpDataTokenResultBean.class, callBack);
    }

    public void login(Map<String, ?> params, HttpCallBack<? super UserLoginBean> callBack) {
        request("/v1/user/login", params, UserLoginBean.class, callBack);
    }

    public void getUserInfo(Map<String, ?> params, HttpCallBack<? super BaseUserInfoBean> callBack) {
        request("/v1/user/info", params, BaseUserInfoBean.class, callBack);
    }

    public void saveUserInfo(Map<String, ?> params, HttpCallBack<? super UserInfoBean> callBack) {
        request("/v1/user/edit", params, UserInfoBean.class, callBack);
    }

    /**
     * A single Class object cannot describe a List of AdsListBeanItem because of type erasure, so
     * asList is used here instead of request.
     */
    public void getAdsList(Map<String, ?> params, HttpCallBack<? super List<AdsListBeanItem>> callBack) {
        RxHttp request = RxHttp.create(ApiConfig.baseUrl + "/v1/ads/list");
        request.addAll(params);
        Observable<List<AdsListBeanItem>> response = request.asList(AdsListBeanItem.class);
        response.subscribe(callBack::onSuccess, callBack::onError);
    }

    public void getAppGlobal(Map<String, ?> params, HttpCallBack<? super AppGlobalBean> callBack) {
        request("/v1/config/global", params, AppGlobalBean.class, callBack);
    }

    /**
     * PUTs the file to the upload target url with the token's headers, on a plain client; no file,
     * no request. result (if any) gets (url, 0) once the upload was accepted, (null, -1, message)
     * otherwise.
     */
    public void uploadFile(String url, File file, Map<String, ?> headers, LiveDataResult<? super String> result) {
        // Without a file the method returns before any request and never posts to result, so a
        // caller waiting on the result gets no answer.
        if (file == null) return;
        Request.Builder builder = new Request.Builder().url(url);
        // Used when no header names a content type.
        String contentType = "application/octet-stream";
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                // Null-valued headers are dropped rather than sent as the text "null".
                if (entry.getValue() == null) continue;
                // The match ignores case, and header() replaces an earlier value of the same name.
                // With two Content-Type entries, the one iterated last sets both the header and
                // the body's media type.
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) contentType = String.valueOf(entry.getValue());
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // MediaType.parse returns null for a malformed type, which leaves the body without one.
        builder.put(RequestBody.create(file, MediaType.parse(contentType)));
        // enqueue runs the call asynchronously, so result.post is called from an OkHttp worker
        // thread, not from the caller's thread.
        uploadClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (result != null) result.post(null, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // Code and reason are read before close; a 403 with the reason Forbidden yields
                // "403 Forbidden".
                String message = response.code() + " " + response.message();
                // The body is never read; closing frees the connection even when no result is
                // listening.
                response.close();
                if (result == null) return;
                // Success posts the upload url itself, not anything from the reply body.
                if (ok) result.post(url, 0, "");
                else result.post(null, -1, message);
            }
        });
    }
}
