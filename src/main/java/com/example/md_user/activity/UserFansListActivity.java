/*
 * Shows the fans list. initView creates an activity-scoped FollowViewModel and binds a
 * FollowAdapter to the items list. initData shows a loading state and sends a GET to
 * /v1/follow/fans/list, with both subscriber handlers built around a FansListCallback that wraps
 * the view model. observeViewModel watches fansList; on each ResultData it hides the status
 * overlay and either refills items or shows an empty or error message. The adapter holds this same
 * items list, so replacing its contents and calling notifyDataSetChanged is what redraws the rows.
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
import app.ui2.FansItemClickListener;
import unnamed.StringHelper;
import viewmodel.FansListCallback;
import viewmodel.FollowViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserFansListActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public RecyclerView rvFollow;
    public StatusView statusFollow;
    public FollowViewModel followVM;
    public FollowAdapter mAdapter;
    /**
     * Passed by reference to the adapter in initView; only its contents are replaced here, so the
     * adapter keeps seeing the current data.
     */
    public ArrayList items = new ArrayList<>();

    /**
     * Loading shows before the request is made; the overlay is hidden when a result arrives
     * through fansList.
     */
    @Override
    public final void initData() {
        StatusView statusView = this.statusFollow;
        statusView.showLoading();
        FollowViewModel followViewModel = this.followVM;
        FansListCallback callback = new FansListCallback(followViewModel);
        RxHttp request = RxHttp.get(StringHelper.appendTwo(new StringBuilder(), ApiConfig.baseUrl, "/v1/follow/fans/list"));
        // An empty map adds no query parameters.
        request.addAll(Collections.emptyMap());
        // The response body is parsed as FollowBean; the request is sent only when subscribed
        // below.
        Observable source = request.asClass(FollowBean.class);
        FollowSuccessHandler successHandler = new FollowSuccessHandler(callback);
        FunctionConsumer onSuccess = new FunctionConsumer(successHandler, 0);
        FollowErrorHandler errorHandler = new FollowErrorHandler(callback);
        FunctionConsumer onError = new FunctionConsumer(errorHandler, 0);
        // Success and error each go through a FunctionConsumer with index 0, wrapping their own
        // handler around the shared callback.
        source.subscribe(onSuccess, onError);
    }

    @Override
    public final void observeViewModel() {
        FollowViewModel followViewModel = this.followVM;
        LiveData fansList = followViewModel.fansList;
        // A Kotlin Function1 written as a local class; super(1) declares that it takes one
        // argument.
        final class ResultCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                ResultData data = (ResultData) o;
                StatusView statusView = UserFansListActivity.this.statusFollow;
                statusView.hideAll();
                if (data.isSuccess()) {
                    Collection list = (Collection) data.getData();
                    // A successful result with a null or empty list leaves the old items untouched
                    // and shows the no-more-data message.
                    if (list != null && !list.isEmpty()) {
                        UserFansListActivity.this.items.clear();
                        UserFansListActivity.this.items.addAll((Collection) data.getData());
                        RecyclerView.Adapter adapter = UserFansListActivity.this.mAdapter;
                        adapter.notifyDataSetChanged();
                    } else {
                        UserFansListActivity.this.statusFollow.showEmpty(UserFansListActivity.this.getString(R.string.str_data_no_more));
                    }
                } else {
                    // Any failed result shows the loading-error message instead.
                    UserFansListActivity.this.statusFollow.showEmpty(UserFansListActivity.this.getString(R.string.str_loading_error));
                }
                // Function1 must return a value, so Unit stands in for no result.
                return Unit.INSTANCE;
            }

            public ResultCallback() {
                super(1);
            }
        }
        ResultCallback resultCallback = new ResultCallback();
        // MultiCallbackObserver adapts the Function1 into a LiveData observer tied to this
        // activity's lifecycle.
        fansList.observe(this, new MultiCallbackObserver(resultCallback, 2));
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
        // Taps on a row are handled by FansItemClickListener with index 0.
        followAdapter.setOnItemClickListener(new FansItemClickListener(this, 0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_fans_layout;
    }

    public static final class Companion {}
}
