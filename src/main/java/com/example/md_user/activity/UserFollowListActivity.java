/*
 * Shows the list of followed users. initView creates an activity-scoped FollowViewModel and binds
 * a FollowAdapter to the items list. initData shows a loading state and sends a GET to
 * /v1/follow/user/list, with both subscriber handlers built around a FollowListCallback that wraps
 * the view model. observeViewModel watches followList; each ResultData hides the status overlay
 * and then either refills items or shows an empty or error message. The adapter and this activity
 * share one items list, so clearing and refilling it and then calling notifyDataSetChanged updates
 * the rows.
 */
package com.example.md_user.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.user.FollowBean;
import com.lormevan.lib_base.rxhttp.costom.ResultData;
import com.lormevan.lib_base.weight.StatusView;

import adapter.FollowAdapter;
import app.dispatch.FunctionConsumer;
import app.main.BaseActivity;
import device.ApiConfig;
import device.GroupListHelper;
import app.dispatch.FollowErrorHandler;
import app.dispatch.FollowSuccessHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.RxHttp;
import app.ui2.MultiCallbackObserver;
import unnamed.ActionDispatcher;
import unnamed.StringHelper;
import viewmodel.FollowListCallback;
import viewmodel.FollowViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserFollowListActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public RecyclerView rvFollow;
    public StatusView statusFollow;
    public FollowViewModel followVM;
    public FollowAdapter mAdapter;
    /**
     * The adapter gets this list by reference in initView, so changes to its contents show up
     * after the adapter is notified.
     */
    public ArrayList items = new ArrayList<>();

    /**
     * Loading is shown first; hideAll in the followList callback clears it once a result is
     * delivered.
     */
    @Override
    public final void initData() {
        StatusView statusView = this.statusFollow;
        statusView.showLoading();
        FollowViewModel followViewModel = this.followVM;
        FollowListCallback callback = new FollowListCallback(followViewModel);
        RxHttp request = RxHttp.get(StringHelper.appendTwo(new StringBuilder(), ApiConfig.baseUrl, "/v1/follow/user/list"));
        // No parameters are added, since the map is empty.
        request.addAll(Collections.emptyMap());
        // Parses the body as FollowBean; nothing is sent until the subscribe call below.
        Observable source = request.asClass(FollowBean.class);
        FollowSuccessHandler resultHandler = new FollowSuccessHandler(callback);
        FunctionConsumer onResult = new FunctionConsumer(resultHandler, 0);
        FollowErrorHandler failureHandler = new FollowErrorHandler(callback);
        FunctionConsumer onFailure = new FunctionConsumer(failureHandler, 0);
        // Both outcomes go through FunctionConsumer with index 0, one wrapping the result handler
        // and one wrapping the failure handler, both around the same callback.
        source.subscribe(onResult, onFailure);
    }

    @Override
    public final void observeViewModel() {
        FollowViewModel followViewModel = this.followVM;
        LiveData followList = followViewModel.followList;
        // A local Function1 implementation; super(1) sets its arity to one argument.
        final class ResultCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                ResultData data = (ResultData) o;
                StatusView statusView = UserFollowListActivity.this.statusFollow;
                statusView.hideAll();
                if (data.isSuccess()) {
                    Collection list = (Collection) data.getData();
                    // When the request succeeds but the list is null or empty, the old items stay
                    // in place and the no-more-data message covers them.
                    if (list != null && !list.isEmpty()) {
                        UserFollowListActivity.this.items.clear();
                        UserFollowListActivity.this.items.addAll((Collection) data.getData());
                        RecyclerView.Adapter adapter = UserFollowListActivity.this.mAdapter;
                        adapter.notifyDataSetChanged();
                    } else {
                        UserFollowListActivity.this.statusFollow.showEmpty(UserFollowListActivity.this.getString(R.string.str_data_no_more));
                    }
                } else {
                    // An unsuccessful result shows the loading-error message.
                    UserFollowListActivity.this.statusFollow.showEmpty(UserFollowListActivity.this.getString(R.string.str_loading_error));
                }
                // Unit is returned because Function1 requires a return value.
                return Unit.INSTANCE;
            }

            public ResultCallback() {
                super(1);
            }
        }
        ResultCallback resultCallback = new ResultCallback();
        // Wraps the callback so LiveData can call it, observing for the lifetime of this activity.
        followList.observe(this, new MultiCallbackObserver(resultCallback, 2));
    }

    @Override
    public final void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.color_white);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    public final void initView() {
        // Scoped to this activity, and it must exist before initData and observeViewModel read
        // followVM.
        this.followVM = new ViewModelProvider(this).get(FollowViewModel.class);
        // The list and status views use the same ids as the fans screen, found here inside
        // user_follow_layout.
        RecyclerView recyclerView = findViewById(R.id.rv_fans_list);
        this.rvFollow = recyclerView;
        GroupListHelper.initRecyclerView(recyclerView, this);
        FollowAdapter followAdapter = new FollowAdapter(this.items);
        this.mAdapter = followAdapter;
        this.rvFollow.setAdapter(followAdapter);
        this.statusFollow = findViewById(R.id.status_fans);
    }

    @Override
    public final void initListeners() {
        BaseQuickAdapter followAdapter = this.mAdapter;
        // Row taps go to ActionDispatcher with index 3.
        followAdapter.setOnItemClickListener(new ActionDispatcher(this, 3));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_follow_layout;
    }

    public static final class Companion {}
}
