package unnamed;

import app.task.UriOpenTask;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import app.player.VideoPlayerHolder;
import app.ui.UpdateDialog;
import app.video.tasks.VideoFeedFragment;

import b6.n_2;

import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

/**
 * This uses the same opcode-and-target scheme as the other listener. Every opcode above 8 treats
 * target as UpdateDialog.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int opcode;
    public final Object target;

    public NavigationClickListener(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.opcode;
        boolean z = false;
        if (i == 0) {
            CenterDialog centerDialog = (CenterDialog) this.target;
            s2.c_2.l(centerDialog, "this$0");
            // Opcode 0 forwards the click to centerClickListener, and opcode 1 to
            // chooseClickListener. A missing listener means the click is ignored.
            View.OnClickListener onClickListener = centerDialog.centerClickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else if (i == 1) {
            BottomIconSelectDialog bottomIconSelectDialog = (BottomIconSelectDialog) this.target;
            int i2 = BottomIconSelectDialog.AppCompatEmojiTextHelper;
            s2.c_2.l(bottomIconSelectDialog, "this$0");
            View.OnClickListener onClickListener2 = bottomIconSelectDialog.chooseClickListener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(view);
            }
        } else if (i == 2) {
            EditUserInfoActivity editUserInfoActivity = (EditUserInfoActivity) this.target;
            int i3 = EditUserInfoActivity.DEFAULT_INDEX;
            s2.c_2.l(editUserInfoActivity, "this$0");
            // Opcode 2 opens the icon chooser, which must already be built by this point.
            Dialog dialog = editUserInfoActivity.chooseIconDialog;
            if (dialog != null) {
                dialog.show();
            } else {
                s2.c_2.J("chooseIconDialog");
                throw null;
            }
        } else if (i == 3) {
            LoginActivity loginActivity = (LoginActivity) this.target;
            LoginActivity.Companion companion = LoginActivity.Companion;
            s2.c_2.l(loginActivity, "this$0");
            // Rebuild the default sign-in options, then launch the sign-in intent matching the client's mode
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.x;
            new HashSet<>();
            new HashMap<>();
            Objects.requireNonNull(googleSignInOptions, "null reference");
            // The scopes are copied into a new set, so adding and removing below leaves the shared
            // default options untouched.
            HashSet hashSet = new HashSet<>(googleSignInOptions.n);
            boolean z2 = googleSignInOptions.q;
            boolean z3 = googleSignInOptions.r;
            boolean z4 = googleSignInOptions.p;
            String str = googleSignInOptions.s;
            Account account = googleSignInOptions.o;
            String str2 = googleSignInOptions.t;
            Map<Integer, b6.a_2> extensions = GoogleSignInOptions.z(googleSignInOptions.u);
            String str3 = googleSignInOptions.v;
            hashSet.add(GoogleSignInOptions.y);
            // Scope A is dropped only when scope B is also present.
            if (hashSet.contains(GoogleSignInOptions.B)) {
                Scope scope = GoogleSignInOptions.A;
                if (hashSet.contains(scope)) {
                    hashSet.remove(scope);
                }
            }
            // y was just added, so the set is never empty here. As a result, z is added whenever
            // z4 is true, whatever the account.
            if (z4 && (account == null || !hashSet.isEmpty())) {
                hashSet.add(GoogleSignInOptions.z);
            }
            GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(hashSet), account, z4, z2, z3, str, str2, extensions, str3);
            a6.a_2 client = new a6.a_2(loginActivity, options);
            Context context = client.a;
            int b = client.b();
            int i4 = b - 1;
            // A mode of 0 throws. Otherwise b - 1 picks the intent: 3 gives the fallback action, 4
            // the plain intent, and any other value the NO_IMPL action.
            if (b == 0) {
                throw null;
            }
            Intent intent;
            if (i4 != 2) {
                if (i4 != 3) {
                    GoogleSignInOptions clientOptions = client.d;
                    n_2.a.a("getNoImplementationSignInIntent()");
                    intent = n_2.a(context, clientOptions);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                } else {
                    intent = n_2.a(context, client.d);
                }
            } else {
                GoogleSignInOptions clientOptions2 = client.d;
                n_2.a.a("getFallbackSignInIntent()");
                intent = n_2.a(context, clientOptions2);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            }
            // The sign-in result comes back through loginLauncher, not to this listener.
            loginActivity.loginLauncher.launch(intent);
        } else if (i == 4) {
            MainActivity mainActivity = (MainActivity) this.target;
            int i5 = MainActivity.DEFAULT_VALUE;
            s2.c_2.l(mainActivity, "this$0");
            View view2 = mainActivity.tabMine;
            if (view2 == null) {
                s2.c_2.J("tabMine");
                throw null;
            } else if (!view2.isSelected()) {
                View view3 = mainActivity.llTab;
                if (view3 == null) {
                    s2.c_2.J("llTab");
                    throw null;
                }
                view3.setBackground(null);
                // The player is released before the pager leaves the feed, and page 2 is shown
                // after the tab states swap.
                VideoPlayerHolder.release();
                ImageView imageView = mainActivity.tabMain;
                if (imageView == null) {
                    s2.c_2.J("tabMain");
                    throw null;
                }
                imageView.setSelected(false);
                ImageView view4 = mainActivity.tabMine;
                if (view4 == null) {
                    s2.c_2.J("tabMine");
                    throw null;
                }
                view4.setSelected(true);
                ViewPager2 viewPager2 = mainActivity.vpMain;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(2);
                } else {
                    s2.c_2.J("vpMain");
                    throw null;
                }
            }
        } else if (i == 5) {
            SplashActivity splashActivity = (SplashActivity) this.target;
            int i6 = SplashActivity.ZERO_VALUE;
            s2.c_2.l(splashActivity, "this$0");
            AdsListBeanItem adsListBeanItem = splashActivity.adsItem;
            if (adsListBeanItem != null) {
                Uri parse = Uri.parse(adsListBeanItem.getSchema());
                s2.c_2.k(parse, "uri");
                // Opcode 5 opens the ad schema on a new thread. Without an ad item the click does
                // nothing.
                new Thread(new UriOpenTask(parse, splashActivity, 7)).start();
            }
        } else if (i == 6) {
            VideoFeedFragment videoFeedFragment = (VideoFeedFragment) this.target;
            VideoFeedFragment.Companion companion2 = VideoFeedFragment.companion;
            s2.c_2.l(videoFeedFragment, "this$0");
            SearchActivity.Companion companion3 = SearchActivity.companion;
            // Opcode 6 starts search from the fragment's context.
            Context context2 = videoFeedFragment.X();
            context2.startActivity(new Intent(context2, SearchActivity.class));
        } else if (i == 7) {
            PublishActivity publishActivity = (PublishActivity) this.target;
            int i7 = PublishActivity.DEFAULT_FLAG;
            s2.c_2.l(publishActivity, "this$0");
            ActivityResultLauncher<Intent> launcher = publishActivity.pickImageLauncher;
            s2.c_2.l(launcher, "launcher");
            // GroupActivity is started through pickImageLauncher, so its result returns to
            // PublishActivity.
            launcher.launch(new Intent(publishActivity, GroupActivity.class));
        } else if (i == 8) {
            UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
            UserInfoActivity.Companion companion4 = UserInfoActivity.companion;
            s2.c_2.l(userInfoActivity, "this$0");
            // Opcode 8 posts a share event carrying an empty first field, the viewed userId and 2.
            LiveEventBus.get("URL_SHARE_EVENT", ShareBean.class).post(new ShareBean("", userInfoActivity.userId, 2));
        } else {
            UpdateDialog updateDialog = (UpdateDialog) this.target;
            int i8 = UpdateDialog.DEFAULT_VALUE;
            s2.c_2.l(updateDialog, "this$0");
            // If either updateInfo or activity is missing, the dialog stays open and nothing
            // happens.
            if (updateDialog.updateInfo != null && updateDialog.activity != null) {
                updateDialog.dismiss();
                Activity activity = updateDialog.activity;
                s2.c_2.i(activity);
                // On API 23 and above, a nonzero result from the WRITE_EXTERNAL_STORAGE check
                // requests that permission with code 10366. No download starts on that click.
                if (Build.VERSION.SDK_INT >= 23 && y.a_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    x.b_2.c(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10366);
                } else {
                    z = true;
                }
                if (z) {
                    UpDataBean upDataBean = updateDialog.updateInfo;
                    // The download link and version are read null-safely, and each is passed as
                    // null when updateInfo is missing.
                    String download = upDataBean != null ? upDataBean.getDownload() : null;
                    UpDataBean upDataBean2 = updateDialog.updateInfo;
                    Integer valueOf = upDataBean2 != null ? Integer.valueOf(upDataBean2.getVersion()) : null;
                    DownloadInstallService.Companion companion5 = DownloadInstallService.Companion;
                    Activity activity2 = updateDialog.activity;
                    s2.c_2.i(activity2);
                    companion5.startDownloadAndInstall(activity2, download, valueOf);
                }
            }
        }
    }
}
