/*
 * Observes LiveData values for four screens. The constructor's mode chooses the branch of
 * onChanged, and both target and the emitted value are cast to the types that branch expects. Mode
 * 0 refreshes user info after login, and 1 shows download progress, installs a finished package or
 * reports a failure. Mode 2 sends a follow request when the payload says the user is not yet
 * followed. Any other value applies a like change to the matching rows of a works list.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LoadingDialog;
import app.userlikes.UserWorksFragment;
import app.video.tasks.VideoFeedFragment;
import com.iwantu.xx.app.R;
import com.belvetor.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.UserStatBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class MultiObserver<T> implements Observer<T> {
    /**
     * Selects the branch. Values 0 to 2 are explicit, and every other value reaches the default
     * branch.
     */
    public final int mode;
    /**
     * The host screen, cast separately in each branch. A type that does not match mode fails with
     * ClassCastException on the first emitted value.
     */
    public final Object target;

    @Override
    public final void onChanged(T argument) {
        switch (mode) {
            case 0: {
                UserFragment fragment = (UserFragment) target;
                Boolean loggedIn = (Boolean) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Boolean is rejected here before it is unboxed. Only true triggers a
                // refresh, and false does nothing.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loggedIn, "it");
                if (loggedIn) {
                    fragment.refreshUserInfo();
                    return;
                }
                break;
            }
            case 1: {
                final MainActivity activity = (MainActivity) target;
                final DownLoadResultBean result = (DownLoadResultBean) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The type is compared against progress and then success. Any other type is
                // handled as a failure at the end of the branch.
                if (result.getType() == DownLoadResultBean.Companion.getTYPE_PROGRESS()) {
                    // Progress updates are dropped while isDownloading is true. For example, a tip
                    // of "Updating " with progress 42 shows "Updating 42%".
                    if (!activity.isDownloading) {
                        final String tip = activity.getString(R.string.str_up_data_hint);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tip, "getString(com.lormevan….string.str_up_data_hint)");
                        boolean showing = false;
                        // A null loadingDialog counts as not showing.
                        Dialog dlg = activity.loadingDialog;
                        if (dlg != null) {
                            showing = dlg.isShowing();
                        }
                        int progress = result.getProgress();
                        StringBuilder builder = unnamed.Helpers.newBuilder(tip);
                        String text = builder.append(progress).append('%').toString();
                        // A dialog already on screen has its tip updated in place. Otherwise a new
                        // loading dialog is shown with the text.
                        if (showing) {
                            LoadingDialog dialog = activity.loadingDialog;
                            if (dialog != null) {
                                dialog.setTip(text);
                            }
                            return;
                        }
                        activity.showLoading(text, true);
                        return;
                    }
                    return;
                }
                if (result.getType() == DownLoadResultBean.Companion.getTYPE_SUCCESS()) {
                    File apk = result.getPath();
                    if (apk != null) {
                        String pkg = activity.getApplicationContext().getPackageName();
                        // The authority is the package name plus ".fileprovider". It must match a
                        // declared FileProvider, or getUriForFile cannot resolve the file.
                        Uri uri = FileProvider.getUriForFile(activity, pkg + ".fileprovider", apk);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(\n         …vider\", apkFile\n        )");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // The new-task and read-grant flags let the package installer open the
                        // content URI from outside this app.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        activity.startActivity(intent);
                    }
                    // The dialog is dismissed and isDownloading is cleared on success even when no
                    // file path came back.
                    activity.hideLoading();
                    activity.isDownloading = false;
                    return;
                }
                // Failure path: the dialog is hidden, the download flag is cleared, and the bean's
                // message is shown as a toast.
                activity.hideLoading();
                activity.isDownloading = false;
                activity.showToast(result.getMsg());
                break;
            }
            case 2: {
                final VideoFeedFragment fragment = (VideoFeedFragment) target;
                final UserFollowBean payload = (UserFollowBean) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null payload does nothing.
                if (payload != null) {
                    boolean followed = payload.isFollow();
                    // Only an unfollowed state leads to a follow request. A payload that is
                    // already followed returns without any action.
                    if (!followed) {
                        viewmodel.FeedViewModel vm = fragment.viewModel;
                        if (vm == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                            throw null;
                        }
                        String target = payload.getDesUserId();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "desUserId");
                        // The request body is a one-entry map keyed "desUserId". FollowCallback
                        // receives the same id along with the view model.
                        Map params = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("desUserId", target));
                        vm.repository.followUser(params, new social.FollowCallback(target, vm));
                        return;
                    }
                    return;
                }
                break;
            }
            default: {
                UserWorksFragment fragment = (UserWorksFragment) target;
                final VideoLikeBean payload = (VideoLikeBean) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (payload != null) {
                    BaseQuickAdapter adapter = fragment.mAdapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    List items = adapter.getData();
                    // A null or empty list skips the scan.
                    if (items != null && items.size() > 0) {
                        BaseQuickAdapter listAdapter = fragment.mAdapter;
                        if (listAdapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        int idx = 0;
                        // Every row is scanned with no break, so each row whose media id equals
                        // the payload's video id is updated. idx holds the adapter position of the
                        // current row.
                        for (Object element : listAdapter.getData()) {
                            int pos = idx + 1;
                            VideoItemBean item = (VideoItemBean) element;
                            String itemId = payload.getVideoId();
                            String targetId = item.getMediaId();
                            boolean same = kotlin.jvm.internal.Intrinsics.areEqual(itemId, targetId);
                            if (same) {
                                if (item.getRelation() != null) {
                                    boolean liked = payload.isLike();
                                    // Favorite is stored as 1 for liked and 0 otherwise, and only
                                    // that row is redrawn.
                                    item.getRelation().setFavorite(liked ? 1 : 0);
                                    RecyclerView.Adapter adapter2 = fragment.mAdapter;
                                    if (adapter2 == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                        throw null;
                                    }
                                    adapter2.notifyItemChanged(idx);
                                }
                                if (item.getStat() != null) {
                                    UserStatBean stat = item.getStat();
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(stat);
                                    boolean liked2 = payload.isLike();
                                    UserStatBean existing = item.getStat();
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(existing);
                                    // The count moves by one from its current value: 10 becomes 11
                                    // on a like and 9 on an unlike. No lower bound is applied, so
                                    // an unlike at 0 gives -1.
                                    int count = existing.getFavoriteNum();
                                    if (liked2) {
                                        count++;
                                    } else {
                                        count--;
                                    }
                                    stat.setFavoriteNum(count);
                                }
                            }
                            idx = pos;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The arguments come in the order target then mode.
     */
    public MultiObserver(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
