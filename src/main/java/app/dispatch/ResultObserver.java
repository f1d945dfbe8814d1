/*
 * Applies LiveData results to one of three screens, chosen by mode. Mode 0 refreshes a user page
 * and logs in with an account built from the device id. Mode 1 marks liked videos in a feed, and
 * any other mode marks followed authors in a video list. The target is cast to the screen type its
 * mode expects, so a mismatch fails with ClassCastException on the first change. Mode 1 and the
 * default update each matching item's relation in place, then post a delayed task with that item's
 * position instead of notifying an adapter directly.
 */
package app.dispatch;

import android.view.View;

import androidx.lifecycle.Observer;

import app.video.tasks.FeedLikeStateTask;
import app.video.tasks.VideoFeedFragment;
import app.video.tasks.VisibilityTask;
import com.lormevan.lib_base.activity.VideoListActivity;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;
import device.AppUtils;

import device.DeviceIdentity;
import unnamed.Helpers;
import viewmodel.LoginViewModel;

public final class ResultObserver<T> implements Observer<T> {

    /**
     * Screen the result is applied to; it is checked non-null before each branch works on it.
     */
    public final Object target;
    /**
     * 0 and 1 are named cases, and every other value takes the video-list branch.
     */
    public final int mode;

    public ResultObserver(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onChanged(T obj) {
        switch (mode) {
            case 0: {
                UserFragment fragment = (UserFragment) target;
                Boolean isSuccess = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // User info is refreshed before the login request is sent, and updateStats(null)
                // runs after it.
                fragment.refreshUserInfo();
                // Account derived from the device: name from the id's last six characters, password its MD5
                String deviceId = DeviceIdentity.Companion.getDeviceId(fragment.requireActivity());
                StringBuilder builder = Helpers.newBuilder("user_");
                // Takes the last six characters, so the id needs at least six or substring throws
                // StringIndexOutOfBoundsException. For "a1b2c3d4e5" the name becomes
                // "user_c3d4e5".
                String suffix = deviceId.substring(deviceId.length() - 6);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
                builder.append(suffix);
                String userName = builder.toString();
                LoginViewModel loginViewModel = fragment.viewModel;
                // An unassigned view model raises an exception naming viewModel before the
                // password is computed or login is called.
                if (loginViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String password = AppUtils.calcMd5(deviceId);
                loginViewModel.login(userName, password, "29");
                fragment.updateStats(null);
                return;
            }
            case 1: {
                VideoFeedFragment feedFragment = (VideoFeedFragment) target;
                VideoLikeBean likeBean = (VideoLikeBean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedFragment, "this$0");
                // A null like event is ignored.
                if (likeBean != null) {
                    int index = 0;
                    for (VideoItemBean videoItemBean : feedFragment.videos) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        VideoItemBean item = videoItemBean;
                        String mediaId = item.getMediaId();
                        // Matches the media id against the event's video id, case-sensitive and
                        // null-safe. The loop does not stop at a match, so repeated entries of the
                        // same video all get updated.
                        if (kotlin.text.StringsKt.equals(mediaId, likeBean.getVideoId(), false)) {
                            if (item.getRelation() != null) {
                                UserRelationBean relation = item.getRelation();
                                if (relation != null) {
                                    // Favorite is stored as 1 for a like and 0 otherwise. An item
                                    // without a relation skips this step but still gets the
                                    // delayed task.
                                    relation.setFavorite(likeBean.isLike() ? 1 : 0);
                                }
                            }
                            boolean isLike = likeBean.isLike();
                            View view = feedFragment.viewPager;
                            if (view != null) {
                                // The task runs on the pager's message queue 50 ms later with the
                                // item's position and like state, not inline. An unassigned pager
                                // raises an exception naming vpVideo.
                                view.postDelayed(new FeedLikeStateTask(feedFragment, index, isLike), 50L);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpVideo");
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listActivity, "this$0");
                // A null follow event is ignored.
                if (followBean != null) {
                    int index = 0;
                    for (VideoItemBean videoItemBean : listActivity.videoList) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        VideoItemBean item = videoItemBean;
                        String userId = item.getUserId();
                        // Every video by the user the event targets is matched, comparing ids
                        // case-sensitively; two null ids count as equal.
                        if (kotlin.text.StringsKt.equals(userId, followBean.getDesUserId(), false)) {
                            if (item.getRelation() != null) {
                                UserRelationBean relation = item.getRelation();
                                if (relation != null) {
                                    relation.setFollow(followBean.isFollow() ? 1 : 0);
                                }
                            }
                            boolean isFollow = followBean.isFollow();
                            View view = listActivity.vpVideo;
                            if (view != null) {
                                // Posts a VisibilityTask with the position and follow state onto
                                // the pager 50 ms later. An unassigned pager raises an exception
                                // naming vpVideo.
                                view.postDelayed(new VisibilityTask(listActivity, index, isFollow, 1), 50L);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpVideo");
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
