/*
 * Implements one LiveData Observer whose kind picks among three reactions. Kind 0 turns a
 * ShareBean observed by a MainActivity into a video-share or user-share request. Kind 1 updates
 * the follow state of matching videos in a VideoFeedFragment and schedules a task for each match.
 * Every other kind does the same for a UserLikesFragment's likes and refreshes the matching
 * adapter rows. The target is cast to the type its kind expects, so a mismatched pair fails with
 * ClassCastException on the first change. A null value is ignored in every branch.
 */
package callbacks;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.FunctionConsumer;
import app.userlikes.UserLikesFragment;
import app.video.tasks.VideoFeedFragment;
import app.video.tasks.VisibilityTask;

import com.belvetor.MainActivity;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.video.ShareBean;
import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;

import device.ApiConfig;
import device.ApiRepository;

import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.RxHttp;

import java.util.Map;
import java.util.Objects;

import viewmodel.MainViewModel;
import viewmodel.ShareCallback;

public final class SwitchObserver<T> implements Observer<T> {

    /**
     * 0 and 1 each have their own branch; any other number takes the UserLikesFragment branch.
     */
    public final int kind;
    /**
     * Set once by the constructor and cast per kind to MainActivity, VideoFeedFragment or
     * UserLikesFragment.
     */
    public final Object target;

    @Override
    public final void onChanged(T value) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                ShareBean shareBean = (ShareBean) value;
                // A null target passes the cast above and fails here instead.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (shareBean != null) {
                    boolean isUserShare = true;
                    Integer type = shareBean.getType();
                    // Type 1 shares a video: the map {"vId": videoId} goes to
                    // repository.shareVideo together with a ShareCallback on the activity's view
                    // model.
                    if (type != null && type.intValue() == 1) {
                        MainViewModel mainViewModel = mainActivity.mainVM;
                        if (mainViewModel != null) {
                            String videoId = shareBean.getVideoId();
                            Map data = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("vId", videoId));
                            mainViewModel.repository.shareVideo(data, new ShareCallback(mainViewModel));
                            return;
                        }
                        // Reached when mainVM has not been set yet; it throws rather than skipping
                        // the share.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainVM");
                        throw null;
                    }
                    // Type 2 shares a user. A null type returns at once, and isUserShare is
                    // cleared for any value other than 2, so those values do nothing.
                    Integer userShareType = shareBean.getType();
                    if (userShareType != null) {
                        if (userShareType.intValue() != 2) {
                            isUserShare = false;
                        }
                        if (isUserShare) {
                            String userId = shareBean.getUserId();
                            MainViewModel mainViewModel = mainActivity.mainVM;
                            if (mainViewModel != null) {
                                Map params = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("uId", userId));
                                ApiRepository repository = mainViewModel.repository;
                                ShareCallback shareCallback = new ShareCallback(mainViewModel);
                                // Throws if the view model's repository is null, although the
                                // request below does not go through it.
                                Objects.requireNonNull(repository);
                                // The request is assembled inline: the URL is ApiConfig.baseUrl
                                // plus "/v1/share/user", the parameter is uId, and the response is
                                // parsed as ShareResultBean.
                                StringBuilder urlBuilder = new StringBuilder();
                                urlBuilder.append(ApiConfig.baseUrl);
                                urlBuilder.append("/v1/share/user");
                                RxHttp request = RxHttp.create(urlBuilder.toString());
                                request.addAll(params);
                                Observable<ShareResultBean> observable = request.asClass(ShareResultBean.class);
                                // Both handlers are wrapped in FunctionConsumer with kind 4. A
                                // non-null result reaches shareCallback.onSuccess, and a failure
                                // reaches its onError.
                                observable.subscribe(new FunctionConsumer(new ShareResultSuccessFunction(shareCallback), 4),
                                        new FunctionConsumer(new ShareResultErrorFunction(shareCallback), 4));
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainVM");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                VideoFeedFragment videoFeedFragment = (VideoFeedFragment) target;
                UserFollowBean userFollowBean = (UserFollowBean) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoFeedFragment, "this$0");
                if (userFollowBean != null) {
                    // index is the position in the list, so each task addresses the matching page.
                    int index = 0;
                    // Every video whose user matches desUserId is updated and redrawn.
                    for (VideoItemBean video : videoFeedFragment.videos) {
                        int nextIndex = index + 1;
                        // The guard throws once index has wrapped past Integer.MAX_VALUE to a
                        // negative value.
                        if (index >= 0) {
                            // The comparison is case-sensitive and treats two nulls as equal, so
                            // videos without a user id match a bean whose desUserId is null.
                            if (kotlin.text.StringsKt.equals(video.getUserId(), userFollowBean.getDesUserId(), false)) {
                                if (video.getRelation() != null) {
                                    UserRelationBean relation = video.getRelation();
                                    if (relation != null) {
                                        // The follow flag is stored as 1 for following and 0
                                        // otherwise. A video without a relation stores nothing but
                                        // still gets a task below.
                                        relation.setFollow(userFollowBean.isFollow() ? 1 : 0);
                                    }
                                }
                                boolean isFollow = userFollowBean.isFollow();
                                View view = videoFeedFragment.viewPager;
                                if (view != null) {
                                    // The task runs on the pager after 50 ms with the matching
                                    // index and follow flag. With videos A, B, A and desUserId A,
                                    // tasks are posted for indices 0 and 2.
                                    view.postDelayed(new VisibilityTask(videoFeedFragment, index, isFollow, 0), 50L);
                                } else {
                                    // An unset pager throws here, after this video's relation has
                                    // already been updated.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpVideo");
                                    throw null;
                                }
                            }
                            index = nextIndex;
                        } else {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                UserLikesFragment userLikesFragment = (UserLikesFragment) target;
                UserFollowBean followBean = (UserFollowBean) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userLikesFragment, "this$0");
                if (followBean != null) {
                    int index = 0;
                    // As in kind 1, every matching item is updated, and each matching position is
                    // passed to adapter.notifyItemChanged.
                    for (VideoItemBean video : userLikesFragment.getLikes()) {
                        int nextIndex = index + 1;
                        if (index >= 0) {
                            // Uses the same null-tolerant, case-sensitive match as kind 1.
                            if (kotlin.text.StringsKt.equals(video.getUserId(), followBean.getDesUserId(), false)) {
                                if (video.getRelation() != null) {
                                    UserRelationBean relation = video.getRelation();
                                    if (relation != null) {
                                        relation.setFollow(followBean.isFollow() ? 1 : 0);
                                    }
                                }
                                RecyclerView.Adapter adapter = userLikesFragment.mAdapter;
                                if (adapter != null) {
                                    // Only the matching row is rebound; rows that did not match
                                    // are left alone.
                                    adapter.notifyItemChanged(index);
                                } else {
                                    // As in kind 1, a missing adapter throws after the item's
                                    // relation has already changed.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                    throw null;
                                }
                            }
                            index = nextIndex;
                        } else {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * kind is the second argument. The target must be the type that its kind casts to, or
     * onChanged fails.
     */
    public SwitchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
