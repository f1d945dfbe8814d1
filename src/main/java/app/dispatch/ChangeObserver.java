/*
 * Reacts to LiveData changes for one screen, chosen by the mode given at construction. Mode 0
 * adjusts a user page's follower count label, 1 closes the login screen after a true result, and 2
 * drives an app update download on the settings screen. Mode 3 and any other value mark follow
 * state in a liked-videos or works list. The target is cast to the screen type its mode expects
 * and the value to that mode's payload type, so a mismatched pair fails with ClassCastException on
 * the first change. Both fields are fixed at construction, so one instance always serves one
 * screen in one mode.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LoadingDialog;
import app.userlikes.UserLikesFragment;
import app.userlikes.UserWorksFragment;
import com.example.md_user.activity.LoginActivity;
import com.example.md_user.activity.SettingActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;

import java.io.File;
import java.util.Iterator;

import unnamed.Helpers;

public final class ChangeObserver<T> implements Observer<T> {

    /**
     * Screen the change is applied to. Its required type depends on mode, and it is checked
     * non-null on each change before any work is done.
     */
    public final Object target;
    /**
     * Selects the branch in onChanged. 0 to 3 are named cases, and every other value falls to the
     * works-list branch.
     */
    public final int mode;

    public ChangeObserver(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onChanged(T obj) {
        switch (mode) {
            case 0: {
                UserFragment fragment = (UserFragment) target;
                UserFollowBean followBean = (UserFollowBean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null follow event is ignored and leaves the label unchanged.
                if (followBean != null) {
                    TextView tvFollow = fragment.followText;
                    // An unassigned label view raises an exception naming tvFollow rather than a
                    // NullPointerException.
                    if (tvFollow == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvFollow");
                        throw null;
                    }
                    String text = tvFollow.getText().toString();
                    // The label itself holds the count, so parseInt needs plain decimal digits.
                    // For example "12" becomes 13 after a follow and 11 after an unfollow, while
                    // "0" stays 0 on an unfollow, so the count never drops below zero.
                    int followCount = Integer.parseInt(text);
                    try {
                        if (followBean.isFollow()) {
                            followCount++;
                        } else if (followCount != 0) {
                            followCount--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The field is read again before writing back, so the same unassigned check
                    // guards the write.
                    TextView tvFollow2 = fragment.followText;
                    if (tvFollow2 != null) {
                        tvFollow2.setText(String.valueOf(followCount));
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvFollow");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                LoginActivity loginActivity = (LoginActivity) target;
                Boolean result = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // The loading indicator is dismissed for every result, success or not.
                loginActivity.hideLoading();
                // areEqual is null-safe, so only Boolean.TRUE closes the screen; false or null
                // leaves the user on the login form.
                if (kotlin.jvm.internal.Intrinsics.areEqual(result, Boolean.TRUE)) {
                    loginActivity.finish();
                    return;
                }
                return;
            }
            case 2: {
                SettingActivity settingActivity = (SettingActivity) target;
                DownLoadResultBean downloadResult = (DownLoadResultBean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                DownLoadResultBean.Companion resultCompanion = DownLoadResultBean.Companion;
                // Three outcomes are told apart: progress updates, success, and any other type,
                // which is handled as a failure below.
                if (downloadResult.getType() == resultCompanion.getTYPE_PROGRESS()) {
                    // While isDownloading is set, progress updates are dropped without touching
                    // the dialog.
                    if (settingActivity.isDownloading) {
                        return;
                    }
                    String upDataHint = settingActivity.getString(R.string.str_up_data_hint);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upDataHint, "getString(com.lormevan….string.str_up_data_hint)");
                    Dialog dialog = settingActivity.loadingDialog;
                    // A missing dialog counts as not showing, so the first accepted progress
                    // update opens one.
                    boolean isShowing = dialog != null ? dialog.isShowing() : false;
                    StringBuilder builder = Helpers.newBuilder(upDataHint);
                    // The builder made from the hint text gets the progress and a percent sign
                    // appended; progress 42 adds "42%".
                    builder.append(downloadResult.getProgress());
                    builder.append('%');
                    String tip = builder.toString();
                    // Opens the loading dialog with the tip when none is showing; otherwise only
                    // its text changes, so repeated updates reuse one dialog.
                    if (!isShowing) {
                        settingActivity.showLoading(tip, true);
                        return;
                    }
                    LoadingDialog loadingDialog = settingActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.setTip(tip);
                        return;
                    }
                    return;
                }
                // Any type other than progress or success ends the download: the dialog closes,
                // the flag clears and the result's message is shown as a toast.
                if (downloadResult.getType() != resultCompanion.getTYPE_SUCCESS()) {
                    settingActivity.hideLoading();
                    settingActivity.isDownloading = false;
                    settingActivity.showToast(downloadResult.getMsg());
                    return;
                }
                File apkFile = downloadResult.getPath();
                // With no file path the installer step is skipped, but the cleanup below still
                // runs. Otherwise FileProvider maps the file to a content URI under the authority
                // built from the package name plus ".fileprovider". It throws
                // IllegalArgumentException if no such provider is declared or the file lies
                // outside its configured paths.
                if (apkFile != null) {
                    // Hand the downloaded APK to the package installer
                    Uri uriForFile = FileProvider.getUriForFile(settingActivity, settingActivity.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(\n         …vider\", apkFile\n        )");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The read grant lets the receiving app open the content URI, which it could
                    // not read otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The package-archive MIME type is what routes this VIEW intent to an
                    // installer.
                    intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                    settingActivity.startActivity(intent);
                }
                // Runs after both a successful hand-off and a missing path, so the dialog closes
                // and the next download can be tracked.
                settingActivity.hideLoading();
                settingActivity.isDownloading = false;
                return;
            }
            case 3: {
                UserLikesFragment likesFragment = (UserLikesFragment) target;
                UserFollowBean followBean = (UserFollowBean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(likesFragment, "this$0");
                // A null follow event is ignored.
                if (followBean != null) {
                    Iterator<VideoItemBean> iterator = likesFragment.getLikes().iterator();
                    int index = 0;
                    while (true) {
                        if (iterator.hasNext()) {
                            // The index is the item's adapter position; throwIndexOverflow fires
                            // only if counting wraps past Integer.MAX_VALUE.
                            int nextIndex = index + 1;
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            VideoItemBean videoItemBean = iterator.next();
                            String userId = videoItemBean.getUserId();
                            // The comparison is case-sensitive and null-safe, so two null ids
                            // count as equal. The loop does not stop at a match, so every video by
                            // the followed user is updated; matches at positions 1 and 4 give two
                            // notifyItemChanged calls.
                            if (kotlin.text.StringsKt.equals(userId, followBean.getDesUserId(), false)) {
                                // A video without a relation object is still redrawn, and only the
                                // stored flag is skipped. Follow is stored as 1 or 0.
                                if (videoItemBean.getRelation() != null) {
                                    UserRelationBean relation = videoItemBean.getRelation();
                                    if (relation != null) {
                                        relation.setFollow(followBean.isFollow() ? 1 : 0);
                                    }
                                }
                                // Redraws only the matching row; an unassigned adapter raises an
                                // exception naming mAdapter.
                                RecyclerView.Adapter adapter = likesFragment.mAdapter;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(index);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                    throw null;
                                }
                            }
                            index = nextIndex;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
            default: {
                UserWorksFragment worksFragment = (UserWorksFragment) target;
                UserFollowBean followBean = (UserFollowBean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(worksFragment, "this$0");
                // This is the same matching as the liked list, run over the works list. Every
                // video whose user id equals the event's target gets follow 1 or 0 and a redraw at
                // its position.
                if (followBean != null) {
                    int index = 0;
                    for (VideoItemBean videoItemBean : worksFragment.getWorks()) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String userId = videoItemBean.getUserId();
                        if (kotlin.text.StringsKt.equals(userId, followBean.getDesUserId(), false)) {
                            if (videoItemBean.getRelation() != null) {
                                UserRelationBean relation = videoItemBean.getRelation();
                                if (relation != null) {
                                    relation.setFollow(followBean.isFollow() ? 1 : 0);
                                }
                            }
                            RecyclerView.Adapter adapter = worksFragment.mAdapter;
                            if (adapter != null) {
                                adapter.notifyItemChanged(index);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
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
