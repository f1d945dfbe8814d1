/*
 * Shows a user's profile screen. Companion.start packs a user id into an Intent, parseIntent reads
 * it back, initView binds the views and builds a two-page pager of that user's works and likes,
 * and initData requests the user info from the server and routes the response into the view model
 * through UserInfoCallback. observeViewModel then renders the view model's user-info and follow
 * results into the header views. The view fields, userId and userInfoVM are shared state set
 * during setup and read by the later steps and callbacks.
 */
package com.lormevan.lib_base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import adapter.UserPagerAdapter;

import app.main.BaseActivity;

import kotlin.collections.MapsKt;

import com.google.android.material.appbar.AppBarLayout;
import com.iwantu.xx.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.user.BaseUserInfoBean;
import com.lormevan.lib_base.bean.user.BasicBean;
import com.lormevan.lib_base.bean.user.IdentBean;
import com.lormevan.lib_base.bean.user.StatsBean;
import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.ResultData;

import app.dispatch.FollowErrorHandler;
import device.AvatarLoader;
import common.NextCallback;
import device.DeviceIdentity;
import device.ApiConfig;

import kotlin.Pair;

import app.userlikes.UserLikesFragment;
import app.userlikes.UserWorksFragment;

import app.dispatch.ClickHandler;
import app.dispatch.FunctionConsumer;
import app.dispatch.MultiClickListener;

import unnamed.ActivityClickListener;
import unnamed.ClickActionHandler;
import unnamed.NavigationClickListener;

import app.ui2.ListCallbackObserver;

import com.gyf.immersionbar.ImmersionBar;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Lambda;
import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import video.viewmodel.UserInfoCallback;
import video.viewmodel.UserInfoViewModel;

public final class UserInfoActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    public TextView tvTitle;
    public TextView tvWork;
    public TextView tvLikes;
    public TextView tvFollow;
    public TextView tvUserId;
    public TextView tvFansCount;
    public TextView tvFavoritesCount;
    public TextView tvFollowCount;
    public ImageView ivShare;
    public ImageView ivIcon;
    public ViewPager2 vpList;
    /**
     * Created in initView and read by initData and observeViewModel, so both of those need
     * initView to have run first or they dereference null.
     */
    public UserInfoViewModel userInfoVM;
    /**
     * Stays "" until parseIntent runs. initView and initData read it, so both see "" if they run
     * first.
     */
    public String userId = "";

    public static final class Companion {
        /**
         * Passing a null userId stores null under the key, which parseIntent turns into the string
         * "null".
         */
        public final void start(Context context, String userId) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            Bundle bundle = new Bundle();
            // The key must match the one parseIntent reads, or the screen loads with userId "null".
            bundle.putString("user_id", userId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_info_activity_layout;
    }

    /**
     * Every view dereferenced here is assigned in initView, so this must run after initView or the
     * first setOnClickListener call throws a NullPointerException.
     */
    @Override
    public final void initListeners() {
        ivShare.setOnClickListener(new NavigationClickListener(this, 8));
        findViewById(R.id.iv_user_info_back).setOnClickListener(new ClickActionHandler(this, 5));
        tvLikes.setOnClickListener(new ClickHandler(this, 5));
        tvWork.setOnClickListener(new MultiClickListener(this, 5));
        tvFollow.setOnClickListener(new ActivityClickListener(this, 5));
    }

    @Override
    public final void parseIntent() {
        // String.valueOf on a missing extra yields the four-character string "null", not null, so
        // a screen started without the key still sends userId "null" to the fragments and the info
        // request.
        userId = String.valueOf(getIntent().getStringExtra("user_id"));
    }

    @Override
    public final void initView() {
        // Must run before the findViewById calls are used by observers, since observeViewModel
        // reads this instance's LiveData fields.
        userInfoVM = createViewModel(UserInfoViewModel.class);
        AppBarLayout topbar = findViewById(R.id.app_bar_user_info);
        tvTitle = findViewById(R.id.tv_user_info_title);
        ivShare = findViewById(R.id.iv_user_info_share);
        tvWork = findViewById(R.id.tv_user_info_works);
        tvLikes = findViewById(R.id.tv_user_info_likes);
        vpList = findViewById(R.id.vp_user_info);
        // Turns off swiping, so the pager leaves its current page only when code changes it.
        vpList.setUserInputEnabled(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        // Pages: the user's works first, then the user's likes
        UserPagerAdapter userPagerAdapter = new UserPagerAdapter(fragmentManager, lifecycle);
        // Each fragment receives userId at creation, so it must already be parsed; a later change
        // to the field does not reach these pages.
        userPagerAdapter.addFragment(UserWorksFragment.Companion.newInstance(userId));
        userPagerAdapter.addFragment(UserLikesFragment.Companion.newInstance(userId));
        vpList.setAdapter(userPagerAdapter);
        ivIcon = findViewById(R.id.user_info_icon);
        tvFollow = findViewById(R.id.tv_user_info_follow);
        tvUserId = findViewById(R.id.tv_user_info_id);
        tvFansCount = findViewById(R.id.tv_user_info_fans);
        tvFollowCount = findViewById(R.id.tv_user_info_follows);
        tvFavoritesCount = findViewById(R.id.tv_user_info_favorites);
    }

    @Override
    public final void initData() {
        // A single parameter map; addAll below adds it to the request, so the call sends userId,
        // for example userId=42, to /v1/user/info.
        Map map = MapsKt.mapOf(new Pair<>("userId", userId));
        UserInfoCallback userInfoCallback = new UserInfoCallback(userInfoVM);
        RxHttp request = RxHttp.create(ApiConfig.baseUrl + "/v1/user/info");
        request.addAll(map);
        // The response body is parsed into BaseUserInfoBean before reaching the success consumer.
        Observable observable = request.asClass(BaseUserInfoBean.class);
        NextCallback nextCallback = new NextCallback(userInfoCallback);
        FunctionConsumer nextConsumer = new FunctionConsumer(nextCallback, 6);
        FollowErrorHandler errorCallback = new FollowErrorHandler(userInfoCallback);
        FunctionConsumer errorConsumer = new FunctionConsumer(errorCallback, 6);
        // Success and error both go to the same userInfoCallback; observeViewModel renders what the
        // view model exposes.
        observable.subscribe(nextConsumer, errorConsumer);
    }

    @Override
    public final void observeViewModel() {
        LiveData followData = userInfoVM.followResult;
        final class FollowResultCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object o) {
                ResultData data = (ResultData) o;
                // Called before the success check, so the loading indicator is dismissed on failed
                // results too.
                UserInfoActivity.this.hideLoading();
                if (data.isSuccess()) {
                    UserFollowBean followBean = (UserFollowBean) data.getData();
                    // A null followBean counts as not followed, so both the selected state and the
                    // label fall back to the not-following form.
                    UserInfoActivity.this.tvFollow.setSelected(followBean != null && followBean.isFollow());
                    boolean isFollow = followBean != null && followBean.isFollow();
                    UserInfoActivity.this.tvFollow.setText(UserInfoActivity.this.getString(isFollow
                            ? R.string.str_follow
                            : R.string.str_follow_not));
                    // Posts on success only, and may post null when the result carries no data;
                    // other screens listening on this key receive it.
                    LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean.class)
                            .post(followBean);
                }
                return kotlin.Unit.INSTANCE;
            }

            public FollowResultCallback() {
                super(1);
            }
        }
        FollowResultCallback followResultCallback = new FollowResultCallback();
        // Tied to this activity's lifecycle, so LiveData delivers results only while the activity
        // is started and drops the observer when it is destroyed.
        followData.observe(this, new ListCallbackObserver(followResultCallback, 1));
        LiveData userInfoData = userInfoVM.userInfoResult;
        final class UserInfoResultCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object o) {
                ResultData data = (ResultData) o;
                if (data.isSuccess()) {
                    UserInfoActivity activity = UserInfoActivity.this;
                    BaseUserInfoBean baseUserInfo = (BaseUserInfoBean) data.getData();
                    UserInfoBean user;
                    // Each nested level may be null; a missing user skips the whole header block
                    // but the follow state below is still set.
                    if (baseUserInfo != null) {
                        user = baseUserInfo.getUser();
                    } else {
                        user = null;
                    }
                    if (user != null) {
                        BasicBean basic = user.getBasic();
                        activity.tvTitle.setText(basic != null ? basic.getNickName() : null);
                        AvatarLoader.loadAvatar(activity.ivIcon, basic != null ? basic.getUserIcon() : null);
                        IdentBean ident = user.getIdent();
                        String idName = ident != null ? ident.getIdName() : null;
                        // When ident or its name is missing, string concatenation shows the text
                        // "ID:null".
                        activity.tvUserId.setText("ID:" + idName);
                        DeviceIdentity.Companion formatter = DeviceIdentity.Companion;
                        StatsBean stats = user.getStats();
                        // Passes a null Integer when stats is absent, leaving formatCount to
                        // decide what text to show.
                        activity.tvFansCount.setText(
                                formatter.formatCount(stats != null ? Integer.valueOf(stats.getFollowerNum()) : null));
                        activity.tvFollowCount.setText(
                                formatter.formatCount(stats != null ? Integer.valueOf(stats.getFollowNum()) : null));
                        activity.tvFavoritesCount.setText(
                                formatter.formatCount(stats != null ? Integer.valueOf(stats.getFavoriteNum()) : null));
                    }
                    // The follow flag is an int where only 1 means following; 0, 2 or any other
                    // value shows the not-following label, as does a null bean.
                    UserInfoActivity.this.tvFollow.setSelected(baseUserInfo != null && baseUserInfo.getFollow() == 1);
                    boolean isFollow = baseUserInfo != null && baseUserInfo.getFollow() == 1;
                    UserInfoActivity.this.tvFollow.setText(UserInfoActivity.this.getString(isFollow
                            ? R.string.str_follow
                            : R.string.str_follow_not));
                } else {
                    // A failed result with a message shows it and closes the screen; a failure
                    // with a null message leaves the screen open with whatever it already
                    // displays.
                    String msg = data.getMsg();
                    if (msg != null) {
                        UserInfoActivity activity = UserInfoActivity.this;
                        activity.showToast(msg);
                        activity.finish();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            public UserInfoResultCallback() {
                super(1);
            }
        }
        UserInfoResultCallback userInfoResultCallback = new UserInfoResultCallback();
        userInfoData.observe(this, new ListCallbackObserver(userInfoResultCallback, 1));
    }

    @Override
    public final void initStatusBar() {
        // Settings accumulate on the builder and take effect only when init runs, so init must
        // stay last.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.color_white);
        // Makes the content layout leave room for the status bar instead of drawing beneath it.
        bar.fitsSystemWindows(true);
        bar.init();
    }
}
