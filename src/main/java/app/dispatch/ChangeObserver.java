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

public final class ChangeObserver implements Observer {

    public final Object target;
    public final int mode;

    public ChangeObserver(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                UserFragment fragment = (UserFragment) target;
                UserFollowBean followBean = (UserFollowBean) obj;
                int flag = UserFragment.DEFAULT_FLAG;
                s2.c_2.l(fragment, "this$0");
                if (followBean != null) {
                    TextView tvFollow = fragment.followText;
                    if (tvFollow == null) {
                        s2.c_2.J("tvFollow");
                        throw null;
                    }
                    String text = tvFollow.getText().toString();
                    int parseInt = Integer.parseInt(text);
                    try {
                        if (followBean.isFollow()) {
                            parseInt++;
                        } else if (parseInt != 0) {
                            parseInt--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView tvFollow2 = fragment.followText;
                    if (tvFollow2 != null) {
                        tvFollow2.setText(String.valueOf(parseInt));
                        return;
                    } else {
                        s2.c_2.J("tvFollow");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                LoginActivity loginActivity = (LoginActivity) target;
                Boolean result = (Boolean) obj;
                LoginActivity.Companion companion = LoginActivity.companion;
                s2.c_2.l(loginActivity, "this$0");
                loginActivity.hideLoading();
                if (s2.c_2.d(result, Boolean.TRUE)) {
                    loginActivity.finish();
                    return;
                }
                return;
            }
            case 2: {
                SettingActivity settingActivity = (SettingActivity) target;
                DownLoadResultBean downloadResult = (DownLoadResultBean) obj;
                SettingActivity.SettingCompanion settingCompanion = SettingActivity.companion;
                s2.c_2.l(settingActivity, "this$0");
                DownLoadResultBean.Companion resultCompanion = DownLoadResultBean.Companion;
                if (downloadResult.getType() == resultCompanion.getTYPE_PROGRESS()) {
                    if (settingActivity.isDownloading) {
                        return;
                    }
                    String upDataHint = settingActivity.getString(R.string.str_up_data_hint);
                    s2.c_2.k(upDataHint, "getString(com.lormevan….string.str_up_data_hint)");
                    Dialog dialog = settingActivity.loadingDialog;
                    boolean isShowing = dialog != null ? dialog.isShowing() : false;
                    StringBuilder builder = Helpers.newBuilder(upDataHint);
                    builder.append(downloadResult.getProgress());
                    builder.append('%');
                    String tip = builder.toString();
                    if (!isShowing) {
                        settingActivity.showProgress(tip, true);
                        return;
                    }
                    LoadingDialog loadingDialog = settingActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.setTip(tip);
                        return;
                    }
                    return;
                }
                if (downloadResult.getType() != resultCompanion.getTYPE_SUCCESS()) {
                    settingActivity.hideLoading();
                    settingActivity.isDownloading = false;
                    settingActivity.showError(downloadResult.getMsg());
                    return;
                }
                File apkFile = downloadResult.getPath();
                if (apkFile != null) {
                    // Hand the downloaded APK to the package installer
                    Uri uriForFile = FileProvider.getUriForFile(settingActivity, settingActivity.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
                    s2.c_2.k(uriForFile, "getUriForFile(\n         …vider\", apkFile\n        )");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(1);
                    intent.addFlags(268435456);
                    intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                    settingActivity.startActivity(intent);
                }
                settingActivity.hideLoading();
                settingActivity.isDownloading = false;
                return;
            }
            case 3: {
                UserLikesFragment likesFragment = (UserLikesFragment) target;
                UserFollowBean followBean = (UserFollowBean) obj;
                UserLikesFragment.Factory factory = UserLikesFragment.factory;
                s2.c_2.l(likesFragment, "this$0");
                if (followBean != null) {
                    Iterator<VideoItemBean> iterator = likesFragment.likes.iterator();
                    int index = 0;
                    while (true) {
                        if (iterator.hasNext()) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                t.d_2.r0();
                                throw null;
                            }
                            VideoItemBean videoItemBean = iterator.next();
                            String userId = videoItemBean.getUserId();
                            if (yc.j_2.I(userId, followBean.getDesUserId(), false)) {
                                if (videoItemBean.getRelation() != null) {
                                    UserRelationBean relation = videoItemBean.getRelation();
                                    if (relation != null) {
                                        relation.setFollow(followBean.isFollow() ? 1 : 0);
                                    }
                                }
                                RecyclerView.e_2 adapter = likesFragment.adapter;
                                if (adapter != null) {
                                    adapter.f(index);
                                    return;
                                } else {
                                    s2.c_2.J("mAdapter");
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
                UserWorksFragment.Factory factory = UserWorksFragment.FACTORY;
                s2.c_2.l(worksFragment, "this$0");
                if (followBean != null) {
                    int index = 0;
                    for (VideoItemBean videoItemBean : worksFragment.works) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            t.d_2.r0();
                            throw null;
                        }
                        String userId = videoItemBean.getUserId();
                        if (yc.j_2.I(userId, followBean.getDesUserId(), false)) {
                            if (videoItemBean.getRelation() != null) {
                                UserRelationBean relation = videoItemBean.getRelation();
                                if (relation != null) {
                                    relation.setFollow(followBean.isFollow() ? 1 : 0);
                                }
                            }
                            RecyclerView.e_2 adapter = worksFragment.adapter;
                            if (adapter != null) {
                                adapter.f(index);
                            } else {
                                s2.c_2.J("mAdapter");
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
