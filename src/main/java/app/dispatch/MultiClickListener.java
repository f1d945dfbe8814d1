/*
 * Routes clicks from several screens through one listener. The mode given to the constructor picks
 * a branch of onClick, and target is cast to the screen type that branch expects, so a mismatched
 * pair fails with ClassCastException on the first click. Mode 0 opens login, 1 checks and submits
 * an email code, and 2 clears caches and stored preferences. Mode 3 switches to the main tab, 4
 * gets storage permission before picking a video, and any other value selects the works tab. Each
 * branch reads late-initialised views or fields on its host and throws if one is still unset.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.md_user.activity.LoginActivity;
import com.example.md_user.activity.SettingActivity;
import com.iwantu.xx.app.R;
import com.belvetor.MainActivity;
import com.lormevan.lib_base.activity.PublishActivity;
import com.lormevan.lib_base.activity.UserInfoActivity;
import device.DeviceIdentity;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.io.File;
import java.util.Arrays;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 4 have their own branch, and every other value falls to
     * the default branch.
     */
    public final int mode;
    /**
     * The host whose views and state the chosen branch reads. Its runtime type must match mode,
     * for example a LoginActivity for mode 1.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final UserFragment fragment = (UserFragment) target;
                // Rejects a null host before anything else runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws if the fragment is not attached, so a click after detach
                // fails here instead of starting an activity.
                final Context context = fragment.requireContext();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                break;
            }
            case 1: {
                final LoginActivity activity = (LoginActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText email = activity.etEmail;
                if (email == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                    // The helper above always throws, so this throw is never reached. It only lets
                    // Java see that the branch ends here.
                    throw null;
                }
                final String msg;
                final String tag;
                // Email is checked before the code, so with both fields empty only the email
                // message is shown.
                if (!TextUtils.isEmpty(email.getText())) {
                    EditText emailCode = activity.etEmailCode;
                    if (emailCode == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etEmailCode");
                        throw null;
                    }
                    if (!TextUtils.isEmpty(emailCode.getText())) {
                        // The loading indicator is shown here and is not hidden anywhere in this
                        // branch.
                        activity.showLoading("", false);
                        viewmodel.LoginViewModel vm = activity.viewModel;
                        if (vm == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                            throw null;
                        }
                        EditText emailInput = activity.etEmail;
                        if (emailInput == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etEmail");
                            throw null;
                        }
                        String emailText = emailInput.getText().toString();
                        EditText codeInput = activity.etEmailCode;
                        if (codeInput == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etEmailCode");
                            throw null;
                        }
                        String code = codeInput.getText().toString();
                        // Both fields are read again and sent as plain strings. The return below
                        // skips the toast step shared by the two empty-field cases.
                        vm.submitEmailCode(emailText, code, "21");
                        return;
                    }
                    msg = activity.getString(R.string.str_code_is_null);
                    // The tag only labels the null check below and is never shown to the user.
                    tag = "getString(com.lormevan….string.str_code_is_null)";
                } else {
                    msg = activity.getString(R.string.str_email_is_null);
                    tag = "getString(com.lormevan…string.str_email_is_null)";
                }
                // Whichever empty-field case ran leaves its message here, so one toast call serves
                // both cases.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, tag);
                activity.showToast(msg);
                break;
            }
            case 2: {
                final SettingActivity activity = (SettingActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final DeviceIdentity.Companion helper = DeviceIdentity.Companion;
                final Context ctx = activity.getContext();
                // The internal cache is always cleared. The external cache is cleared only when
                // storage reports the standard mounted state.
                final File cacheDir = ctx.getCacheDir();
                helper.deleteRecursively(cacheDir);
                if (kotlin.jvm.internal.Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
                    File externalCacheDir = ctx.getExternalCacheDir();
                    helper.deleteRecursively(externalCacheDir);
                }
                // Mode 0 is Context.MODE_PRIVATE, and every key in this preferences file is
                // removed.
                SharedPreferences prefs = activity.getContext().getSharedPreferences("tt_sp", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                // apply writes asynchronously, so the cleared state is visible in memory at once
                // but may reach disk later.
                editor.apply();
                // Runs after both deletions and the preference clear, so the shown size reflects
                // the emptied directories.
                activity.updateCacheSize();
                Dialog dialog = activity.centerDialog;
                if (dialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("centerDialog");
                    throw null;
                }
                dialog.dismiss();
                break;
            }
            case 3: {
                final MainActivity activity = (MainActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView tabMain = activity.tabMain;
                if (tabMain == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabMain");
                    throw null;
                }
                // Already on the main tab: returns before the background, player and pager are
                // touched again.
                if (tabMain.isSelected()) {
                    return;
                }
                View tabBar = activity.llTab;
                if (tabBar == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("llTab");
                    throw null;
                }
                // Passing a color resource to getDrawable yields a solid drawable for the tab bar
                // background.
                Drawable bg = activity.getDrawable(R.color.black);
                tabBar.setBackground(bg);
                // Resumes playback in the shared video manager as the main page comes back into
                // view.
                com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
                ImageView tabMainIcon = activity.tabMain;
                if (tabMainIcon == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabMain");
                    throw null;
                }
                tabMainIcon.setSelected(true);
                ImageView tabMineIcon = activity.tabMine;
                if (tabMineIcon == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabMine");
                    throw null;
                }
                tabMineIcon.setSelected(false);
                ViewPager2 pager = activity.vpMain;
                if (pager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpMain");
                    throw null;
                }
                // Page 0 pairs with the main tab icon selected above.
                pager.setCurrentItem(0);
                break;
            }
            case 4: {
                final PublishActivity activity = (PublishActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final String[] perms = new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
                String[] copy = Arrays.copyOf(perms, 2);
                // hasPermissions is true only when both storage permissions are held.
                boolean granted = EasyPermissions.hasPermissions(activity, copy);
                if (granted) {
                    // With both permissions granted, opens the system picker for videos in shared
                    // external storage and hands the result to pickVideoLauncher.
                    Intent pick = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    activity.pickVideoLauncher.launch(pick);
                } else {
                    String[] ps = Arrays.copyOf(perms, 2);
                    // Without the permissions, the request is built on a PermissionHelper for this
                    // activity.
                    final PermissionHelper permissionHelper = PermissionHelper.newInstance(activity);
                    final String rationale = activity.getString(R.string.str_gallery);
                    String localized = permissionHelper.getContext().getString(R.string.txt_center);
                    String cancel = permissionHelper.getContext().getString(R.string.txt_cancel);
                    String rationaleText = rationale;
                    // Each dialog text falls back to a default string if its lookup yields null,
                    // in the order rationale, OK, cancel.
                    if (rationaleText == null) rationaleText = permissionHelper.getContext().getString(R.string.rationale_ask);
                    String okText = localized;
                    if (okText == null) okText = permissionHelper.getContext().getString(android.R.string.ok);
                    localized = okText;
                    String cancelText = cancel;
                    if (cancelText == null) cancelText = permissionHelper.getContext().getString(android.R.string.cancel);
                    cancel = cancelText;
                    String[] perms2 = ps.clone();
                    // Permissions are checked again through the helper's context. If they are
                    // already granted, the branch at the end reports a grant instead of
                    // requesting.
                    if (!EasyPermissions.hasPermissions(permissionHelper.getContext(), perms2.clone())) {
                        String[] clone = perms2.clone();
                        // a rationale is shown if any of the permissions asks for one
                        boolean showRationale = false;
                        int i = 0;
                        int n = clone.length;
                        while (true) {
                            if (i >= n) break;
                            boolean should = permissionHelper.shouldShowRequestPermissionRationale(clone[i]);
                            if (should) {
                                showRationale = true;
                                break;
                            }
                            i++;
                        }
                        // Both the rationale dialog and the direct request use request code 8243,
                        // so the result always arrives under one code.
                        if (showRationale) {
                            permissionHelper.showRequestPermissionRationale(rationaleText, localized, cancel, -1, 8243, clone);
                        } else {
                            permissionHelper.directRequestPermissions(8243, clone);
                        }
                    } else {
                        final Object host = permissionHelper.getHost();
                        final String[] perms3 = perms2.clone();
                        // Each entry 0 equals PackageManager.PERMISSION_GRANTED, so the result
                        // reports every permission as granted.
                        int[] zeroes = new int[perms3.length];
                        for (int i = 0; i < perms3.length; i++) {
                            zeroes[i] = 0;
                        }
                        // Delivers that all-granted result to the host as if a request had
                        // completed.
                        EasyPermissions.onRequestPermissionsResult(8243, perms3, zeroes, host);
                    }
                }
                break;
            }
            default: {
                // Any mode outside 0 to 4 lands here, so target must then be a UserInfoActivity.
                final UserInfoActivity activity = (UserInfoActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView workTab = activity.tvWork;
                if (workTab == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvWork");
                    throw null;
                }
                // The works tab is selected and the likes tab deselected on every click, even when
                // they are already in that state.
                workTab.setSelected(true);
                TextView likeTab = activity.tvLikes;
                if (likeTab == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvLikes");
                    throw null;
                }
                likeTab.setSelected(false);
                ViewPager2 pager = activity.vpList;
                if (pager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpList");
                    throw null;
                }
                int page = pager.getCurrentItem();
                // The pager moves only when it is not already on page 0, so a repeat click causes
                // no page change.
                if (page != 0) {
                    ViewPager2 pager2 = activity.vpList;
                    if (pager2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpList");
                        throw null;
                    }
                    pager2.setCurrentItem(0);
                }
                break;
            }
        }
    }

    /**
     * The arguments come in the order target then mode, which is the reverse of the field order.
     */
    public MultiClickListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
