package app.dispatch;

import android.view.View;

import androidx.lifecycle.Observer;

import app.video.tasks.PlaybackToggleTask;
import app.video.tasks.VideoFeedFragment;
import app.video.tasks.VisibilityTask;
import com.lormevan.lib_base.activity.VideoListActivity;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.tk18.MD5;

import device.DeviceIdentity;
import unnamed.Helpers;
import viewmodel.UploadViewModel;

public final class ResultObserver implements Observer {

    public final Object target;
    public final int mode;

    public ResultObserver(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                UserFragment fragment = (UserFragment) target;
                Boolean isSuccess = (Boolean) obj;
                int flag = UserFragment.DEFAULT_FLAG;
                s2.c_2.l(fragment, "this$0");
                fragment.refreshUserInfo();
                // Account derived from the device: name from the id's last six characters, password its MD5
                String deviceId = DeviceIdentity.helper.getDeviceId(fragment.W());
                StringBuilder builder = Helpers.newBuilder("user_");
                String suffix = deviceId.substring(deviceId.length() - 6);
                s2.c_2.k(suffix, "this as java.lang.String).substring(startIndex)");
                builder.append(suffix);
                String userName = builder.toString();
                UploadViewModel uploadViewModel = fragment.viewModel;
                if (uploadViewModel == null) {
                    s2.c_2.J("viewModel");
                    throw null;
                }
                String hexdigest = MD5.hexdigest(deviceId);
                uploadViewModel.login(userName, hexdigest, "29");
                fragment.updateStats(null);
                return;
            }
            case 1: {
                VideoFeedFragment feedFragment = (VideoFeedFragment) target;
                VideoLikeBean likeBean = (VideoLikeBean) obj;
                VideoFeedFragment.Companion companion = VideoFeedFragment.companion;
                s2.c_2.l(feedFragment, "this$0");
                if (likeBean != null) {
                    int index = 0;
                    for (VideoItemBean videoItemBean : feedFragment.videos) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            t.d_2.r0();
                            throw null;
                        }
                        VideoItemBean item = videoItemBean;
                        String mediaId = item.getMediaId();
                        if (yc.j_2.I(mediaId, likeBean.getVideoId(), false)) {
                            if (item.getRelation() != null) {
                                UserRelationBean relation = item.getRelation();
                                if (relation != null) {
                                    relation.setFavorite(likeBean.isLike() ? 1 : 0);
                                }
                            }
                            boolean isLike = likeBean.isLike();
                            View view = feedFragment.viewPager;
                            if (view != null) {
                                view.postDelayed(new PlaybackToggleTask(feedFragment, index, isLike), 50L);
                            } else {
                                s2.c_2.J("vpVideo");
                                throw null;
                            }
                        }
                        index = nextIndex;
                    }
                    return;
                }
                return;
            }
            default: {
                VideoListActivity listActivity = (VideoListActivity) target;
                UserFollowBean followBean = (UserFollowBean) obj;
                VideoListActivity.Launcher launcher = VideoListActivity.launcher;
                s2.c_2.l(listActivity, "this$0");
                if (followBean != null) {
                    int index = 0;
                    for (VideoItemBean videoItemBean : listActivity.videoList) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            t.d_2.r0();
                            throw null;
                        }
                        VideoItemBean item = videoItemBean;
                        String userId = item.getUserId();
                        if (yc.j_2.I(userId, followBean.getDesUserId(), false)) {
                            if (item.getRelation() != null) {
                                UserRelationBean relation = item.getRelation();
                                if (relation != null) {
                                    relation.setFollow(followBean.isFollow() ? 1 : 0);
                                }
                            }
                            boolean isFollow = followBean.isFollow();
                            View view = listActivity.viewPager;
                            if (view != null) {
                                view.postDelayed(new VisibilityTask(listActivity, index, isFollow, 1), 50L);
                                return;
                            } else {
                                s2.c_2.J("vpVideo1");
                                throw null;
                            }
                        }
                        index = nextIndex;
                    }
                    return;
                }
                return;
            }
        }
    }
}
