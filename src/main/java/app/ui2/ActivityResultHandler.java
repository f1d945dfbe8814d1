/*
 * Bundles three callbacks, each acting on a different owner object. An activity result shows the
 * photo at the owner's photoUri in its user icon view. A pull-to-refresh reloads either a group
 * view model or a user's liked media. Upload progress is handed to the UI thread. Every method
 * reads the owner's fields directly and throws an uninitialized-property exception when a view or
 * view model it needs is still null.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.md_user.activity.EditUserInfoActivity;
import com.lormevan.lib_base.activity.GroupActivity;
import com.lormevan.lib_base.activity.PublishActivity;
import com.lormevan.lib_base.weight.StatusView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;
import app.userlikes.UserLikesFragment;
import app.video.tasks.ViewUpdateTask;
import listeners.UploadProgressListener;
import video.viewmodel.RecommendViewModel;
import video.viewmodel.VideoViewModel;

/**
 * One class serves several owners. The owner's runtime type must match the callback in use, or the
 * cast fails with ClassCastException. requestCode is read only by onRefresh.
 */
public final class ActivityResultHandler implements ActivityResultCallback, OnRefreshListener, UploadProgressListener {
    /**
     * Selects the refresh branch: 2 means a GroupActivity owner, and any other value means a
     * UserLikesFragment owner.
     */
    public final int requestCode;
    public final Object owner;

    public ActivityResultHandler(Object owner, int requestCode) {
        this.requestCode = requestCode;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        EditUserInfoActivity editUserInfoActivity = (EditUserInfoActivity) this.owner;
        ActivityResult activityResult = (ActivityResult) result;
        Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
        // The picture is read from photoUri, not from the returned
        // Intent, which only has to be non-null.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            // A cancelled result or a null Intent skips this block, leaving the current icon in
            // place.
            Bitmap bitmap = editUserInfoActivity.decodeUri(editUserInfoActivity.photoUri);
            ImageView imageView = editUserInfoActivity.ivUserIcon;
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Reached when ivUserIcon was never assigned; this call itself throws, so the
                // throw null below is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("ivUserIcon");
                throw null;
            }
        }
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        switch (this.requestCode) {
            case 2:
                GroupActivity groupActivity = (GroupActivity) this.owner;
                Intrinsics.checkNotNullParameter(groupActivity, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                // isRefresh is set before reload(true) is called, so it is already true while that
                // call runs.
                groupActivity.isRefresh = true;
                RecommendViewModel recommendViewModel = groupActivity.groupVM;
                if (recommendViewModel != null) {
                    recommendViewModel.reload(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("groupVM");
                    throw null;
                }
            default:
                UserLikesFragment userLikesFragment = (UserLikesFragment) this.owner;
                Intrinsics.checkNotNullParameter(userLikesFragment, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                StatusView statusView = userLikesFragment.statusView;
                if (statusView != null) {
                    // The loading state is shown first, then the media are requested for the id
                    // returned by getUserId().
                    statusView.showLoading();
                    VideoViewModel videoViewModel = userLikesFragment.mViewModel;
                    if (videoViewModel != null) {
                        videoViewModel.loadUserMedias(userLikesFragment.getUserId());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
        }
    }

    public final void postOnUi(int progress) {
        Activity activity = (PublishActivity) this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so this method can be called from any thread.
        activity.runOnUiThread(new ViewUpdateTask(activity, progress, 1));
    }
}
