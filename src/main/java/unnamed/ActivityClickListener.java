/*
 * Routes a click to one of several actions chosen by the opcode given at construction, casting
 * target to the screen or dialog that opcode expects. Codes 0 to 4 close a centered dialog,
 * forward to a bottom dialog's take listener, save edited profile fields, open publishing or login
 * from the main screen, and leave the publish screen; every other value follows or unfollows a
 * user. The profile and follow paths read views and view models that the activity must already
 * have assigned, and they throw rather than go on when one is still unset. Network results come
 * back later through the callbacks handed to the repositories, not through this class.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import device.ApiConfig;
import device.ApiRepository;
import device.DeviceIdentity;
import app.profile.EditInfoViewModel;
import app.profile.AvatarUploadTokenCallback;
import app.support.AppHelper;

import kotlin.collections.MapsKt;

import rxhttp.wrapper.param.RxHttp;

import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.LoginActivity;
import com.belvetor.MainActivity;
import com.lormevan.lib_base.activity.PublishActivity;
import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.bean.global.VideoUpDataBean;
import com.lormevan.lib_base.bean.user.BasicBean;
import com.lormevan.lib_base.bean.user.IdentBean;
import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.utils.LanUtils;

import video.viewmodel.FollowCallback;
import video.viewmodel.UnfollowCallback;
import video.viewmodel.UserInfoViewModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The pairing of target and opcode is checked only on the first click, where a target of the wrong
 * type fails with ClassCastException.
 */
public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; any value outside 0 to 4, negative ones included, reaches the
     * follow toggle.
     */
    public final int opcode;
    /**
     * Held as Object and cast again in each branch, so its runtime type must match the opcode it
     * was built with.
     */
    public final Object target;

    public ActivityClickListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int opcode = this.opcode;
        // Shared flag. In the profile branch it ends false only when nothing changed; in the
        // follow branch, only when there is no user id. Both branches send nothing when it is
        // false.
        boolean send = true;
        // Closes the dialog and does nothing else.
        if (opcode == 0) {
            Dialog dialog = (CenterDialog) this.target;
            // Fails fast when target is null, before any field of it is read.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
            dialog.dismiss();
            return;
        } else if (opcode == 1) {
            BottomIconSelectDialog bottomIconSelectDialog = (BottomIconSelectDialog) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomIconSelectDialog, "this$0");
            // With no take listener set, the click does nothing.
            View.OnClickListener onClickListener = bottomIconSelectDialog.takeClickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else if (opcode == 2) {
            EditUserInfoActivity editUserInfoActivity = (EditUserInfoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
            // Without a new photo, save only when some field differs from the loaded profile
            if (editUserInfoActivity.photoUri == null) {
                // Each check runs only when the one before it passed, and send turns false only at
                // the innermost step. With a photo selected the whole chain is skipped and send stays
                // true, so a photo alone always leads to a save.
                EditText editText = editUserInfoActivity.etNickName;
                // An unset view throws UninitializedPropertyAccessException; the throw null after
                // it is never reached. The same pattern guards every view and model read below.
                if (editText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etNickName");
                    throw null;
                }
                String nickNameText = editText.getText().toString();
                UserInfoBean userInfoBean = editUserInfoActivity.mUserInfo;
                if (userInfoBean == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                    throw null;
                }
                BasicBean basicBean = userInfoBean.getBasic();
                // A loaded profile with no basic section throws NullPointerException here instead
                // of counting as changed.
                kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean);
                // areEqual is a null-safe equals. Example: stored nickname Ann with the field
                // reading Ann goes on to the ID check, while a field reading Anna stops the chain
                // and leaves send true.
                if (kotlin.jvm.internal.Intrinsics.areEqual(nickNameText, basicBean.getNickName())) {
                    EditText editText2 = editUserInfoActivity.etId;
                    if (editText2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etId");
                        throw null;
                    }
                    String idText = editText2.getText().toString();
                    UserInfoBean userInfoBean2 = editUserInfoActivity.mUserInfo;
                    if (userInfoBean2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                        throw null;
                    }
                    IdentBean identBean = userInfoBean2.getIdent();
                    // With no ident, the field text is compared against null, which a string never
                    // equals, so a missing ident always counts as a change.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(idText, identBean != null ? identBean.getIdName() : null)) {
                        TextView textView = editUserInfoActivity.tvGender;
                        if (textView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvGender");
                            throw null;
                        }
                        // Gender is compared as the int that genderToInt maps the label to, not as
                        // text.
                        int gender = editUserInfoActivity.genderToInt(textView.getText().toString());
                        UserInfoBean userInfoBean3 = editUserInfoActivity.mUserInfo;
                        if (userInfoBean3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                            throw null;
                        }
                        BasicBean basicBean2 = userInfoBean3.getBasic();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean2);
                        // Example: a label that genderToInt maps to 1, against a stored sex of 2,
                        // stops the chain here with send still true.
                        if (gender == basicBean2.getSex()) {
                            TextView textView2 = editUserInfoActivity.tvBirthDay;
                            if (textView2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvBirthDay");
                                throw null;
                            }
                            String birthDayText = textView2.getText().toString();
                            UserInfoBean userInfoBean4 = editUserInfoActivity.mUserInfo;
                            if (userInfoBean4 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                                throw null;
                            }
                            BasicBean basicBean3 = userInfoBean4.getBasic();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean3);
                            // Birthday is compared as the shown text against the stored string, so
                            // any difference in format counts as a change.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(birthDayText, basicBean3.getBirthday())) {
                                EditText editText3 = editUserInfoActivity.etBio;
                                if (editText3 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etBio");
                                    throw null;
                                }
                                String bioText = editText3.getText().toString();
                                UserInfoBean userInfoBean5 = editUserInfoActivity.mUserInfo;
                                if (userInfoBean5 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                                    throw null;
                                }
                                BasicBean basicBean4 = userInfoBean5.getBasic();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean4);
                                // Example: nickname, ID, gender and birthday all match but the bio
                                // field reads hi against a stored hello; this test fails, send
                                // stays true, and the copy below sets summary to hi.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(bioText, basicBean4.getSummary())) {
                                    // Reached only when no photo is chosen and all five fields
                                    // match the loaded profile.
                                    send = false;
                                }
                            }
                        }
                    }
                }
            }
            // These copies run whether or not send ended true. They fill the activity fields that
            // saveUserInfo reads. A field whose check passes keeps whatever value it held
            // before.
            EditText editText4 = editUserInfoActivity.etNickName;
            if (editText4 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etNickName");
                throw null;
            }
            String nickNameText2 = editText4.getText().toString();
            UserInfoBean userInfoBean6 = editUserInfoActivity.mUserInfo;
            if (userInfoBean6 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                throw null;
            }
            BasicBean basicBean5 = userInfoBean6.getBasic();
            kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean5);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(nickNameText2, basicBean5.getNickName())) {
                EditText editText5 = editUserInfoActivity.etNickName;
                if (editText5 != null) {
                    editUserInfoActivity.nickName = editText5.getText().toString();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etNickName");
                    throw null;
                }
            }
            EditText editText6 = editUserInfoActivity.etId;
            if (editText6 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etId");
                throw null;
            }
            String idText2 = editText6.getText().toString();
            UserInfoBean userInfoBean7 = editUserInfoActivity.mUserInfo;
            if (userInfoBean7 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                throw null;
            }
            IdentBean identBean2 = userInfoBean7.getIdent();
            // As in the check above, a missing ident makes any ID text count as changed, so it is
            // copied into identName.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(idText2, identBean2 != null ? identBean2.getIdName() : null)) {
                EditText editText7 = editUserInfoActivity.etId;
                if (editText7 != null) {
                    editUserInfoActivity.identName = editText7.getText().toString();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etId");
                    throw null;
                }
            }
            TextView textView3 = editUserInfoActivity.tvGender;
            if (textView3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvGender");
                throw null;
            }
            int gender2 = editUserInfoActivity.genderToInt(textView3.getText().toString());
            UserInfoBean userInfoBean8 = editUserInfoActivity.mUserInfo;
            if (userInfoBean8 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                throw null;
            }
            BasicBean basicBean6 = userInfoBean8.getBasic();
            kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean6);
            if (gender2 != basicBean6.getSex()) {
                TextView textView4 = editUserInfoActivity.tvGender;
                if (textView4 != null) {
                    // Stores the mapped int, the same form used in the comparison, not the label
                    // text.
                    editUserInfoActivity.gender = editUserInfoActivity.genderToInt(textView4.getText().toString());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvGender");
                    throw null;
                }
            }
            TextView textView5 = editUserInfoActivity.tvBirthDay;
            if (textView5 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvBirthDay");
                throw null;
            }
            String birthDayText2 = textView5.getText().toString();
            UserInfoBean userInfoBean9 = editUserInfoActivity.mUserInfo;
            if (userInfoBean9 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                throw null;
            }
            BasicBean basicBean7 = userInfoBean9.getBasic();
            kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean7);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(birthDayText2, basicBean7.getBirthday())) {
                TextView textView6 = editUserInfoActivity.tvBirthDay;
                if (textView6 != null) {
                    // A changed birthday is stored exactly as the displayed text.
                    editUserInfoActivity.birthday = textView6.getText().toString();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvBirthDay");
                    throw null;
                }
            }
            EditText editText8 = editUserInfoActivity.etBio;
            if (editText8 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etBio");
                throw null;
            }
            String bioText2 = editText8.getText().toString();
            UserInfoBean userInfoBean10 = editUserInfoActivity.mUserInfo;
            if (userInfoBean10 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserInfo");
                throw null;
            }
            BasicBean basicBean8 = userInfoBean10.getBasic();
            kotlin.jvm.internal.Intrinsics.checkNotNull(basicBean8);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(bioText2, basicBean8.getSummary())) {
                EditText editText9 = editUserInfoActivity.etBio;
                if (editText9 != null) {
                    editUserInfoActivity.summary = editText9.getText().toString();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("etBio");
                    throw null;
                }
            }
            // Nothing is sent unless send stayed true. The loading indicator comes up before either
            // request.
            if (send) {
                editUserInfoActivity.showLoading("", false);
                // With a photo, only the upload is started here, and AvatarUploadTokenCallback receives
                // its result. None of the profile fields are passed on this path.
                Uri uri = editUserInfoActivity.photoUri;
                if (uri != null) {
                    EditInfoViewModel editInfoViewModel = editUserInfoActivity.editInfoVM;
                    if (editInfoViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("editInfoVM");
                        throw null;
                    }
                    DeviceIdentity.Companion companion = DeviceIdentity.Companion;
                    // A camera photo is read from its own file; a FileProvider uri has no _data path.
                    String filePathFromUri = editUserInfoActivity.photoFile != null ? editUserInfoActivity.photoFile.getPath() : companion.getFilePathFromUri(editUserInfoActivity, uri);
                    // Region comes from the device locale and the language from LanUtils; both go
                    // with the file list in the token request.
                    String localeCountry = companion.getLocaleCountry(editUserInfoActivity);
                    // The files list has one entry, pairing the picked image path with the string
                    // user.
                    List list = AppHelper.arrayListOf(new VideoUpDataBean[]{new VideoUpDataBean(filePathFromUri, "user")});
                    kotlin.Pair[] pairs = new kotlin.Pair[3];
                    pairs[0] = new kotlin.Pair<>("files", list);
                    pairs[1] = new kotlin.Pair<>("region", localeCountry);
                    String lan = LanUtils.INSTANCE.getLan();
                    pairs[2] = new kotlin.Pair<>("appLanguage", lan);
                    // The three pairs become the request parameters under the keys files, region
                    // and appLanguage.
                    Map map = MapsKt.mapOf(pairs);
                    // The callback keeps the view model so the token result is handled there;
                    // nothing waits on it here.
                    editInfoViewModel.repository.getQnToken(map, new AvatarUploadTokenCallback(editInfoViewModel));
                } else {
                    EditInfoViewModel editInfoViewModel2 = editUserInfoActivity.editInfoVM;
                    if (editInfoViewModel2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("editInfoVM");
                        throw null;
                    }
                    // Arguments go in a fixed order: an empty string, then nickname, birthday,
                    // gender, summary and identName. All but gender are strings, so swapping two
                    // of them would still compile and send wrong fields.
                    editInfoViewModel2.saveUserInfo("", editUserInfoActivity.nickName, editUserInfoActivity.birthday, editUserInfoActivity.gender, editUserInfoActivity.summary, editUserInfoActivity.identName);
                }
            }
        } else if (opcode == 3) {
            MainActivity mainActivity = (MainActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // Publishing needs a bound e-mail; without one the click opens login instead.
            boolean hasEmailBinding = AppHelper.hasEmailBinding();
            Context hostContext = mainActivity.getContext();
            if (hasEmailBinding) {
                hostContext.startActivity(new Intent(hostContext, PublishActivity.class));
            } else {
                hostContext.startActivity(new Intent(hostContext, LoginActivity.class));
            }
        } else if (opcode == 4) {
            PublishActivity publishActivity = (PublishActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publishActivity, "this$0");
            Dialog exitDialog = publishActivity.exitDialog;
            // Throws NullPointerException when exitDialog is null, before finish runs.
            kotlin.jvm.internal.Intrinsics.checkNotNull(exitDialog);
            // The dialog is dismissed before finish so it is not left attached to a closing
            // window.
            exitDialog.dismiss();
            publishActivity.finish();
        } else {
            // Reached by every opcode other than 0 to 4.
            UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
            String userId = userInfoActivity.userId;
            // An empty user id leaves send false, so no loading indicator is shown and no request
            // is sent.
            if (userId.length() == 0) {
                send = false;
            }
            if (send) {
                // The indicator is shown here and is not hidden anywhere in this method.
                userInfoActivity.showLoading("", false);
                View followView = userInfoActivity.tvFollow;
                if (followView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvFollow");
                    throw null;
                } else if (followView.isSelected()) {
                    UserInfoViewModel userInfoViewModel = userInfoActivity.userInfoVM;
                    if (userInfoViewModel != null) {
                        String desUserId = userInfoActivity.userId;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(desUserId, "desUserId");
                        // The target user id is the only parameter, under the key desUserId, in
                        // both the unfollow and follow requests.
                        Map params = MapsKt.mapOf(new kotlin.Pair<>("desUserId", desUserId));
                        ApiRepository userRepository = userInfoViewModel.repository;
                        UnfollowCallback unfollowCallback = new UnfollowCallback(desUserId, userInfoViewModel);
                        // Fails with NullPointerException when the view model's repository is
                        // null.
                        Objects.requireNonNull(userRepository);
                        // The URL is ApiConfig.baseUrl followed by /v1/follow/user/del, joined by
                        // appendTwo on a fresh builder.
                        var request = RxHttp.create(StringHelper.appendTwo(new StringBuilder(), ApiConfig.baseUrl, "/v1/follow/user/del"));
                        request.addAll(params);
                        // The response body is parsed as UserFollowBean.
                        var response = request.asClass(UserFollowBean.class);
                        // Success and error go to the two methods of the callback, which also
                        // holds the user id and the view model.
                        response.subscribe(unfollowCallback::onSuccess, unfollowCallback::onError);
                        // Returns at once; the result comes later through the callback.
                        return;
                    }
                    // Reached only when userInfoVM was never assigned.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userInfoVM");
                    throw null;
                } else {
                    UserInfoViewModel userInfoViewModel2 = userInfoActivity.userInfoVM;
                    if (userInfoViewModel2 != null) {
                        String desUserId = userInfoActivity.userId;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(desUserId, "desUserId");
                        Map params = MapsKt.mapOf(new kotlin.Pair<>("desUserId", desUserId));
                        // Follow goes through the repository's followUser with the same parameter
                        // map, and FollowCallback gets the result.
                        userInfoViewModel2.repository.followUser(params, new FollowCallback(desUserId, userInfoViewModel2));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userInfoVM");
                    throw null;
                }
            }
        }
    }
}
