/*
 * LiveData observer whose reaction is picked by type, with owner cast to the matching screen. Type
 * 0 turns a VideoLikeBean into a like or unlike request through the feed view model; type 1
 * updates the matching videos' favorite state in a video list and schedules their on-screen
 * update; type 2 reloads a user's liked media; any other type reloads a user's videos when a
 * Boolean arrives. A null value does nothing in every branch.
 */
package app.video.tasks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.userlikes.UserLikesFragment;
import app.userlikes.UserWorksFragment;
import app.video.viewmodel.LikeSuccessCallback;
import viewmodel.FeedViewModel;
import app.video.viewmodel.UnlikeSuccessCallback;
import app.videolist.VideoListLikeStateTask;
import com.lormevan.lib_base.activity.VideoListActivity;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class LikeChangeObserver<T> implements Observer<T> {
    public final int type;
    public final Object owner;

    public LikeChangeObserver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(T t) {
        switch (type) {
            case 0: {
                // owner and t must match the type given to the constructor, or these casts throw
                // ClassCastException.
                VideoFeedFragment fragment = (VideoFeedFragment) owner;
                VideoLikeBean bean = (VideoLikeBean) t;
                if (bean != null) {
                    boolean like = bean.isLike();
                    FeedViewModel viewModel = fragment.viewModel;
                    // The bean carries the current state: a liked video is unliked, an unliked
                    // one liked. Both send one immutable videoId entry.
                    if (!like) {
                        String videoId = bean.getVideoId();
                        Map map = Collections.singletonMap("videoId", videoId);
                        viewModel.repository.likeVideo(map, new LikeSuccessCallback(videoId, viewModel));
                    } else {
                        String videoId = bean.getVideoId();
                        Map map = Collections.singletonMap("videoId", videoId);
                        viewModel.repository.unlikeVideo(map, new UnlikeSuccessCallback(videoId, viewModel));
                    }
                }
                return;
            }
            case 1: {
                VideoListActivity activity = (VideoListActivity) owner;
                VideoLikeBean bean = (VideoLikeBean) t;
                if (bean != null) {
                    // index tracks the position in videoList so the delayed task targets the right
                    // page; every matching entry, not just the first, gets its own task.
                    int index = 0;
                    for (VideoItemBean video : activity.videoList) {
                        if (Objects.equals(video.getMediaId(), bean.getVideoId())) {
                            if (video.getRelation() != null) {
                                // A video with no relation still gets the delayed screen update;
                                // only its stored favorite flag is left alone.
                                video.getRelation().setFavorite(bean.isLike() ? 1 : 0);
                            }
                            boolean like = bean.isLike();
                            View view = activity.vpVideo;
                            // The update runs 50 ms later through the view's message queue rather
                            // than inside this callback.
                            view.postDelayed(new VideoListLikeStateTask(activity, index, like), 50L);
                        }
                        index++;
                    }
                }
                return;
            }
            case 2: {
                UserLikesFragment fragment = (UserLikesFragment) owner;
                VideoLikeBean bean = (VideoLikeBean) t;
                if (bean != null) {
                    fragment.mViewModel.loadUserMedias(fragment.getUserId());
                }
                return;
            }
            // This branch expects a Boolean and checks only that it is non-null, so false still
            // triggers a reload.
            default: {
                UserWorksFragment fragment = (UserWorksFragment) owner;
                Boolean changed = (Boolean) t;
                if (changed != null) {
                    fragment.mViewModel.loadUserVideos(fragment.getUserId());
                }
                return;
            }
        }
    }
}
