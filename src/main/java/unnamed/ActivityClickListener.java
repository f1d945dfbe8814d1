package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import device.DeviceHelper;
import app.data.RequestErrorHandler;
import app.data.RequestSuccessHandler;
import app.data.UserRepository;
import app.dispatch.ErrorConsumer;
import app.dispatch.ResultConsumer;
import app.profile.EditInfoViewModel;
import app.profile.UploadFileCallback;
import app.support.AppHelper;

import app.flow.j_2;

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
 * One listener class serves several screens. The opcode picks the branch and fixes the type of
 * target, so a target of another type fails the cast with ClassCastException. Every opcode above 4
 * falls into the UserInfoActivity branch.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int opcode;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.opcode;
        // In opcode 2 this flag decides whether a save request goes out. In the last branch it
        // decides whether a follow request goes out.
        boolean z = true;
        if (i == 0) {
            // Opcode 0 closes the dialog that owns this listener and does nothing else.
            Dialog dialog = (CenterDialog) this.target;
            s2.c_2.l(dialog, "this$0");
            dialog.dismiss();
            return;
        } else if (i == 1) {
            BottomIconSelectDialog bottomIconSelectDialog = (BottomIconSelectDialog) this.target;
            int i2 = BottomIconSelectDialog.AppCompatEmojiTextHelper;
            s2.c_2.l(bottomIconSelectDialog, "this$0");
            // Opcode 1 passes the click on to takeClickListener. If none is set, the click is
            // ignored.
            View.OnClickListener onClickListener = bottomIconSelectDialog.takeClickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else if (i == 2) {
            // Opcode 2 is the save action of the profile editor.
            EditUserInfoActivity editUserInfoActivity = (EditUserInfoActivity) this.target;
            int i3 = EditUserInfoActivity.DEFAULT_INDEX;
            s2.c_2.l(editUserInfoActivity, "this$0");
            // Without a new photo, save only when some field differs from the loaded profile
            if (editUserInfoActivity.photoUri == null) {
                // Each check runs only when the one before it passed, and z turns false only at
                // the innermost step. With a photo selected the whole chain is skipped and z stays
                // true, so a photo alone always leads to a save.
                EditText editText = editUserInfoActivity.etNickName;
                if (editText == null) {
                    s2.c_2.J("etNickName");
                    throw null;
                }
                String nickNameText = editText.getText().toString();
                UserInfoBean userInfoBean = editUserInfoActivity.mUserInfo;
                if (userInfoBean == null) {
                    s2.c_2.J("mUserInfo");
                    throw null;
                }
                BasicBean basicBean = userInfoBean.getBasic();
                s2.c_2.i(basicBean);
                if (s2.c_2.d(nickNameText, basicBean.getNickName())) {
                    EditText editText2 = editUserInfoActivity.etId;
                    if (editText2 == null) {
                        s2.c_2.J("etId");
                        throw null;
                    }
                    String idText = editText2.getText().toString();
                    UserInfoBean userInfoBean2 = editUserInfoActivity.mUserInfo;
                    if (userInfoBean2 == null) {
                        s2.c_2.J("mUserInfo");
                        throw null;
                    }
                    IdentBean identBean = userInfoBean2.getIdent();
                    // A missing ident is replaced by null here, and the field text is checked
                    // against that null.
                    if (s2.c_2.d(idText, identBean != null ? identBean.getIdName() : null)) {
                        TextView textView = editUserInfoActivity.tvGender;
                        if (textView == null) {
                            s2.c_2.J("tvGender");
                            throw null;
                        }
                        int gender = editUserInfoActivity.genderToInt(textView.getText().toString());
                        UserInfoBean userInfoBean3 = editUserInfoActivity.mUserInfo;
                        if (userInfoBean3 == null) {
                            s2.c_2.J("mUserInfo");
                            throw null;
                        }
                        BasicBean basicBean2 = userInfoBean3.getBasic();
                        s2.c_2.i(basicBean2);
                        if (gender == basicBean2.getSex()) {
                            TextView textView2 = editUserInfoActivity.tvBirthDay;
                            if (textView2 == null) {
                                s2.c_2.J("tvBirthDay");
                                throw null;
                            }
                            String birthDayText = textView2.getText().toString();
                            UserInfoBean userInfoBean4 = editUserInfoActivity.mUserInfo;
                            if (userInfoBean4 == null) {
                                s2.c_2.J("mUserInfo");
                                throw null;
                            }
                            BasicBean basicBean3 = userInfoBean4.getBasic();
                            s2.c_2.i(basicBean3);
                            if (s2.c_2.d(birthDayText, basicBean3.getBirthday())) {
                                EditText editText3 = editUserInfoActivity.etBio;
                                if (editText3 == null) {
                                    s2.c_2.J("etBio");
                                    throw null;
                                }
                                String bioText = editText3.getText().toString();
                                UserInfoBean userInfoBean5 = editUserInfoActivity.mUserInfo;
                                if (userInfoBean5 == null) {
                                    s2.c_2.J("mUserInfo");
                                    throw null;
                                }
                                BasicBean basicBean4 = userInfoBean5.getBasic();
                                s2.c_2.i(basicBean4);
                                if (s2.c_2.d(bioText, basicBean4.getSummary())) {
                                    z = false;
                                }
                            }
                        }
                    }
                }
            }
            // These copies run whether or not z ended true. They fill the activity fields that
            // updateUserInfo reads. A field whose check passes keeps whatever value it held
            // before.
            EditText editText4 = editUserInfoActivity.etNickName;
            if (editText4 == null) {
                s2.c_2.J("etNickName");
                throw null;
            }
            String nickNameText2 = editText4.getText().toString();
            UserInfoBean userInfoBean6 = editUserInfoActivity.mUserInfo;
            if (userInfoBean6 == null) {
                s2.c_2.J("mUserInfo");
                throw null;
            }
            BasicBean basicBean5 = userInfoBean6.getBasic();
            s2.c_2.i(basicBean5);
            if (!s2.c_2.d(nickNameText2, basicBean5.getNickName())) {
                EditText editText5 = editUserInfoActivity.etNickName;
                if (editText5 != null) {
                    editUserInfoActivity.nickName = editText5.getText().toString();
                } else {
                    s2.c_2.J("etNickName");
                    throw null;
                }
            }
            EditText editText6 = editUserInfoActivity.etId;
            if (editText6 == null) {
                s2.c_2.J("etId");
                throw null;
            }
            String idText2 = editText6.getText().toString();
            UserInfoBean userInfoBean7 = editUserInfoActivity.mUserInfo;
            if (userInfoBean7 == null) {
                s2.c_2.J("mUserInfo");
                throw null;
            }
            IdentBean identBean2 = userInfoBean7.getIdent();
            if (!s2.c_2.d(idText2, identBean2 != null ? identBean2.getIdName() : null)) {
                EditText editText7 = editUserInfoActivity.etId;
                if (editText7 != null) {
                    editUserInfoActivity.birthday = editText7.getText().toString();
                } else {
                    s2.c_2.J("etId");
                    throw null;
                }
            }
            TextView textView3 = editUserInfoActivity.tvGender;
            if (textView3 == null) {
                s2.c_2.J("tvGender");
                throw null;
            }
            int gender2 = editUserInfoActivity.genderToInt(textView3.getText().toString());
            UserInfoBean userInfoBean8 = editUserInfoActivity.mUserInfo;
            if (userInfoBean8 == null) {
                s2.c_2.J("mUserInfo");
                throw null;
            }
            BasicBean basicBean6 = userInfoBean8.getBasic();
            s2.c_2.i(basicBean6);
            if (gender2 != basicBean6.getSex()) {
                TextView textView4 = editUserInfoActivity.tvGender;
                if (textView4 != null) {
                    editUserInfoActivity.gender = editUserInfoActivity.genderToInt(textView4.getText().toString());
                } else {
                    s2.c_2.J("tvGender");
                    throw null;
                }
            }
            TextView textView5 = editUserInfoActivity.tvBirthDay;
            if (textView5 == null) {
                s2.c_2.J("tvBirthDay");
                throw null;
            }
            String birthDayText2 = textView5.getText().toString();
            UserInfoBean userInfoBean9 = editUserInfoActivity.mUserInfo;
            if (userInfoBean9 == null) {
                s2.c_2.J("mUserInfo");
                throw null;
            }
            BasicBean basicBean7 = userInfoBean9.getBasic();
            s2.c_2.i(basicBean7);
            if (!s2.c_2.d(birthDayText2, basicBean7.getBirthday())) {
                TextView textView6 = editUserInfoActivity.tvBirthDay;
                if (textView6 != null) {
                    editUserInfoActivity.summary = textView6.getText().toString();
                } else {
                    s2.c_2.J("tvBirthDay");
                    throw null;
                }
            }
            EditText editText8 = editUserInfoActivity.etBio;
            if (editText8 == null) {
                s2.c_2.J("etBio");
                throw null;
            }
            String bioText2 = editText8.getText().toString();
            UserInfoBean userInfoBean10 = editUserInfoActivity.mUserInfo;
            if (userInfoBean10 == null) {
                s2.c_2.J("mUserInfo");
                throw null;
            }
            BasicBean basicBean8 = userInfoBean10.getBasic();
            s2.c_2.i(basicBean8);
            if (!s2.c_2.d(bioText2, basicBean8.getSummary())) {
                EditText editText9 = editUserInfoActivity.etBio;
                if (editText9 != null) {
                    editUserInfoActivity.identName = editText9.getText().toString();
                } else {
                    s2.c_2.J("etBio");
                    throw null;
                }
            }
            // Nothing is sent unless z stayed true. The loading indicator comes up before either
            // request.
            if (z) {
                editUserInfoActivity.showLoading("", false);
                // With a photo, only the upload is started here, and UploadFileCallback receives
                // its result. None of the profile fields are passed on this path.
                Uri uri = editUserInfoActivity.photoUri;
                if (uri != null) {
                    EditInfoViewModel editInfoViewModel = editUserInfoActivity.editInfoVM;
                    if (editInfoViewModel == null) {
                        s2.c_2.J("editInfoVM");
                        throw null;
                    }
                    DeviceHelper.Companion companion = DeviceHelper.Companion;
                    String filePathFromUri = companion.getFilePathFromUri(editUserInfoActivity, uri);
                    String localeCountry = companion.getLocaleCountry(editUserInfoActivity);
                    // The upload list always holds one entry, the photo path tagged "user".
                    List list = AppHelper.arrayListOf(new VideoUpDataBean[]{new VideoUpDataBean(filePathFromUri, "user")});
                    fc.f_2[] pairs = new fc.f_2[3];
                    pairs[0] = new fc.f_2<>("files", list);
                    pairs[1] = new fc.f_2<>("region", localeCountry);
                    String lan = LanUtils.INSTANCE.getLan();
                    pairs[2] = new fc.f_2<>("appLanguage", lan);
                    Map map = gc.f_2.O(pairs);
                    editInfoViewModel.repository.uploadFiles(map, new UploadFileCallback(editInfoViewModel));
                } else {
                    EditInfoViewModel editInfoViewModel2 = editUserInfoActivity.editInfoVM;
                    if (editInfoViewModel2 == null) {
                        s2.c_2.J("editInfoVM");
                        throw null;
                    }
                    // Without a photo the first argument is "", and the collected fields are sent
                    // directly.
                    editInfoViewModel2.updateUserInfo("", editUserInfoActivity.nickName, editUserInfoActivity.birthday, editUserInfoActivity.gender, editUserInfoActivity.summary, editUserInfoActivity.identName);
                }
            }
        } else if (i == 3) {
            MainActivity mainActivity = (MainActivity) this.target;
            int i5 = MainActivity.DEFAULT_VALUE;
            s2.c_2.l(mainActivity, "this$0");
            // Opcode 3 opens publishing only when an email is bound. Otherwise it opens the login
            // screen.
            boolean hasEmailBinding = AppHelper.hasEmailBinding();
            Context hostContext = mainActivity.getHostContext();
            if (hasEmailBinding) {
                hostContext.startActivity(new Intent(hostContext, PublishActivity.class));
            } else {
                hostContext.startActivity(new Intent(hostContext, LoginActivity.class));
            }
        } else if (i == 4) {
            PublishActivity publishActivity = (PublishActivity) this.target;
            int i6 = PublishActivity.DEFAULT_FLAG;
            s2.c_2.l(publishActivity, "this$0");
            // The exit dialog is dismissed before finish, so its window is not still attached when
            // the activity goes away.
            Dialog dialog2 = publishActivity.exitDialog;
            s2.c_2.i(dialog2);
            dialog2.dismiss();
            publishActivity.finish();
        } else {
            UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
            UserInfoActivity.Companion companion = UserInfoActivity.companion;
            s2.c_2.l(userInfoActivity, "this$0");
            // With an empty userId the click does nothing: no loading indicator and no request.
            String str5 = userInfoActivity.userId;
            if (str5.length() == 0) {
                z = false;
            }
            if (z) {
                userInfoActivity.showLoading("", false);
                View view2 = userInfoActivity.tvFollow;
                if (view2 == null) {
                    s2.c_2.J("tvFollow");
                    throw null;
                } else if (view2.isSelected()) {
                    UserInfoViewModel userInfoViewModel = userInfoActivity.userInfoVM;
                    if (userInfoViewModel != null) {
                        String str6 = userInfoActivity.userId;
                        s2.c_2.l(str6, "desUserId");
                        Map map2 = j_2.u(new fc.f_2<>("desUserId", str6));
                        UserRepository userRepository = userInfoViewModel.repository;
                        UnfollowCallback unfollowCallback = new UnfollowCallback(str6, userInfoViewModel);
                        Objects.requireNonNull(userRepository);
                        // The unfollow request is built here from BASE_URL plus the path, with
                        // desUserId as its only parameter. UnfollowCallback handles both success
                        // and error.
                        md.h_2 request = md.g_2.f(StringHelper.appendTwo(new StringBuilder(), UserRepository.BASE_URL, "/v1/follow/user/del"));
                        request.g(map2);
                        tb.a_2 response = request.e(UserFollowBean.class);
                        RequestSuccessHandler successHandler = new RequestSuccessHandler(unfollowCallback);
                        ResultConsumer resultConsumer = new ResultConsumer(successHandler, 8);
                        RequestErrorHandler errorHandler = new RequestErrorHandler(unfollowCallback);
                        ErrorConsumer errorConsumer = new ErrorConsumer(errorHandler, 9);
                        response.b(new zb.a_2<>(resultConsumer, errorConsumer));
                        return;
                    }
                    s2.c_2.J("userInfoVM");
                    throw null;
                } else {
                    UserInfoViewModel userInfoViewModel2 = userInfoActivity.userInfoVM;
                    if (userInfoViewModel2 != null) {
                        String str7 = userInfoActivity.userId;
                        s2.c_2.l(str7, "desUserId");
                        Map map3 = j_2.u(new fc.f_2<>("desUserId", str7));
                        // Follow goes through the repository with the same single-key map, and
                        // FollowCallback takes the result.
                        userInfoViewModel2.repository.followUser(map3, new FollowCallback(str7, userInfoViewModel2));
                        return;
                    }
                    s2.c_2.J("userInfoVM");
                    throw null;
                }
            }
        }
    }
}
