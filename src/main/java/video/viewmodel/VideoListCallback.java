/*
 * Turns a video-list reply into a post on VideoListViewModel.videoList, choosing which list of the
 * MainResult to read by the type given at construction.
 */
package video.viewmodel;

import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import java.util.Collection;

public final class VideoListCallback implements HttpCallBack {
    /**
     * 101 selects the medias list; any other value selects the videos list.
     */
    public final int type;
    public final VideoListViewModel viewModel;

    public void onSuccess(Object value) {
        MainResult result = (MainResult)value;
        Collection list;
        boolean empty;
        if (this.type == 101) {
            list = result != null ? result.getMedias() : null;
            // A null result or an empty list is posted as null with code 0 and a failure message,
            // so code alone does not mark success.
            empty = list == null || list.isEmpty();
            if (!empty) {
                viewModel.videoList.post(result.getMedias(), 0, "");
            } else {
                viewModel.videoList.post(null, 0, "请求失败~");
            }
        } else {
            list = result != null ? result.getVideos() : null;
            empty = list == null || list.isEmpty();
            if (!empty) {
                viewModel.videoList.post(result.getVideos(), 0, "");
            } else {
                viewModel.videoList.post(null, 0, "请求失败~");
            }
        }

    }

    public void onError(Throwable e) {
        // Transport errors use code -1 with the exception message instead.
        viewModel.videoList.post(null, -1, e != null ? e.getMessage() : null);
    }

    public VideoListCallback(int type, VideoListViewModel viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }
}
