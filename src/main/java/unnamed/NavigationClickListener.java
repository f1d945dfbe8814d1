/*
 * Dispatches a click to one of ten actions picked by the opcode, casting target to the type that
 * opcode needs. The actions forward to dialog listeners, show the icon chooser, start Google
 * sign-in, move the main screen to its third page, open a splash ad link on a worker thread, open
 * search, pick a group for publishing, post a share event, and start an app update download. Most
 * branches only start something else, such as an activity, a launcher, a thread or a service, and
 * return without waiting for it.
 */
package unnamed;

import app.task.UriOpenTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import app.ui.UpdateDialog;
import app.video.tasks.VideoFeedFragment;

import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.belvetor.MainActivity;
import com.belvetor.SplashActivity;
import com.belvetor.ui.main.SearchActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.activity.GroupActivity;
import com.lormevan.lib_base.activity.PublishActivity;
import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.bean.global.AdsListBeanItem;
import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.bean.video.ShareBean;
import com.lormevan.lib_base.rxhttp.costom.DownloadInstallService;

/**
 * Target and opcode are not checked against each other until a click, where a wrong target type
 * throws ClassCastException.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int opcode;
    public final Object target;

    public NavigationClickListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int opcode = this.opcode;
        // Stays false unless the storage permission check in the update branch passes.
        boolean canDownload = false;
        if (opcode == 0) {
            CenterDialog centerDialog = (CenterDialog) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(centerDialog, "this$0");
            // With no center listener set, the click does nothing.
            View.OnClickListener onClickListener = centerDialog.centerClickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else if (opcode == 1) {
            BottomIconSelectDialog bottomIconSelectDialog = (BottomIconSelectDialog) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomIconSelectDialog, "this$0");
            View.OnClickListener onClickListener2 = bottomIconSelectDialog.chooseClickListener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(view);
            }
        } else if (opcode == 2) {
            EditUserInfoActivity editUserInfoActivity = (EditUserInfoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
            // Throws UninitializedPropertyAccessException when the icon dialog was never assigned.
            Dialog dialog = editUserInfoActivity.chooseIconDialog;
            if (dialog != null) {
                dialog.show();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chooseIconDialog");
                throw null;
            }
        } else if (opcode == 3) {
            LoginActivity loginActivity = (LoginActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginActivity, "this$0");
            // Default sign-in options plus the e-mail scope; the client picks the sign-in intent for
            // its mode.
            Intent intent = GoogleSignIn.getClient(loginActivity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()).getSignInIntent();
            // The sign-in result goes to the callback of loginLauncher in the activity, not to
            // this listener.
            loginActivity.loginLauncher.launch(intent);
        } else if (opcode == 4) {
            MainActivity mainActivity = (MainActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            View view2 = mainActivity.tabMine;
            if (view2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabMine");
                throw null;
            } else if (!view2.isSelected()) {
                View view3 = mainActivity.llTab;
                if (view3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("llTab");
                    throw null;
                }
                // Clears the tab bar background and stops every video player before changing page.
                view3.setBackground(null);
                GSYVideoManager.releaseAllVideos();
                ImageView imageView = mainActivity.tabMain;
                if (imageView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabMain");
                    throw null;
                }
                imageView.setSelected(false);
                ImageView view4 = mainActivity.tabMine;
                if (view4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabMine");
                    throw null;
                }
                view4.setSelected(true);
                ViewPager2 viewPager2 = mainActivity.vpMain;
                if (viewPager2 != null) {
                    // Shows page index 2, after tabMain is deselected and tabMine selected.
                    viewPager2.setCurrentItem(2);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpMain");
                    throw null;
                }
            }
        } else if (opcode == 5) {
            SplashActivity splashActivity = (SplashActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splashActivity, "this$0");
            AdsListBeanItem adsListBeanItem = splashActivity.adsItem;
            // With no ad loaded, the click does nothing.
            if (adsListBeanItem != null) {
                Uri uri = Uri.parse(adsListBeanItem.getSchema());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "uri");
                // UriOpenTask runs on a new thread, so onClick returns without waiting for the
                // link to open.
                new Thread(new UriOpenTask(uri, splashActivity, 7)).start();
            }
        } else if (opcode == 6) {
            VideoFeedFragment videoFeedFragment = (VideoFeedFragment) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoFeedFragment, "this$0");
            // requireContext throws IllegalStateException when the fragment is not attached.
            Context context = videoFeedFragment.requireContext();
            context.startActivity(new Intent(context, SearchActivity.class));
        } else if (opcode == 7) {
            PublishActivity publishActivity = (PublishActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publishActivity, "this$0");
            ActivityResultLauncher<Intent> launcher = publishActivity.pickGroupLauncher;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(launcher, "launcher");
            // GroupActivity is started through pickGroupLauncher, so its result returns to
            // PublishActivity.
            launcher.launch(new Intent(publishActivity, GroupActivity.class));
        } else if (opcode == 8) {
            UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
            // Observers of URL_SHARE_EVENT get a ShareBean made of an empty string, this screen's
            // user id and 2.
            LiveEventBus.get("URL_SHARE_EVENT", ShareBean.class).post(new ShareBean("", userInfoActivity.userId, 2));
        } else {
            UpdateDialog updateDialog = (UpdateDialog) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateDialog, "this$0");
            // Needs both update info and a host activity; without either, the click leaves the
            // dialog open.
            if (updateDialog.updateInfo != null && updateDialog.activity != null) {
                // The dialog closes whether or not the download starts below.
                updateDialog.dismiss();
                Activity activity = updateDialog.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                // Only API 23 and later ask at run time. There, a missing WRITE_EXTERNAL_STORAGE
                // grant is requested under code 10366 and this click starts no download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10366);
                } else {
                    canDownload = true;
                }
                if (canDownload) {
                    UpDataBean upDataBean = updateDialog.updateInfo;
                    // The download URL and version are read null-safely and may be passed on as
                    // null.
                    String download = upDataBean != null ? upDataBean.getDownload() : null;
                    UpDataBean upDataBean2 = updateDialog.updateInfo;
                    Integer version = upDataBean2 != null ? Integer.valueOf(upDataBean2.getVersion()) : null;
                    DownloadInstallService.Companion companion = DownloadInstallService.Companion;
                    Activity activity2 = updateDialog.activity;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity2);
                    // The service gets the activity, the URL and the boxed version.
                    companion.startDownloadAndInstall(activity2, download, version);
                }
            }
        }
    }
}
