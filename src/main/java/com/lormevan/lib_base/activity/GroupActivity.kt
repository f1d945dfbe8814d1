/*
 * Shows a paged list of groups with pull-to-refresh and load-more, and returns the tapped group to
 * the caller as an activity result. initView builds the view model, the views and an adapter over
 * mediaList. mAdapter must be assigned there before initListeners uses it. Each gesture sets
 * isRefresh and then calls initData, which shows loading and asks the view model to reload.
 * observeViewModel applies each groupResult to mediaList and ends the gesture on smartRefresh.
 */
package com.lormevan.lib_base.activity

import adapter.GroupAdapter
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.iwantu.xx.app.R
import com.lormevan.lib_base.bean.video.GroupBean
import com.lormevan.lib_base.bean.video.GroupMediaBean
import com.lormevan.lib_base.weight.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import device.GroupListHelper
import video.viewmodel.RecommendViewModel

class GroupActivity  :BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var groupVM: RecommendViewModel
    private lateinit var rvGroup: RecyclerView
    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var statusGroup: StatusView
    @JvmField
    var  isRefresh = true
    private lateinit var mAdapter:GroupAdapter
    /**
     * Mutated in place and never reassigned, because this same instance is handed to GroupAdapter
     * in initView.
     */
    private var  mediaList=ArrayList<GroupMediaBean>()

    override fun observeViewModel() {
        groupVM.groupResult.observe(this,{
            // The loading state shown by initData is hidden on every result, whether it succeeded
            // or failed.
            statusGroup.hideAll()
            if (it.isSuccess){
                // On success the data is taken to be a GroupBean; any other type throws a
                // ClassCastException here.
                val result = it.data as GroupBean
                // isRefresh records which gesture called initData: true replaces the list with the
                // first page, false appends the next page.
                if (isRefresh){
                    // The old pages are cleared before anything is added, so a refresh never mixes
                    // new rows with stale ones.
                    mediaList.clear()
                    smartRefresh.finishRefresh()
                    if (result.medias.isNotEmpty()) {
                        mediaList.addAll(result.medias)
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // The adapter is notified even though nothing was added, because the clear
                        // above removed the rows of earlier pages.
                        mAdapter.notifyDataSetChanged()
                        statusGroup.showEmpty("暂无分组")
                    }
                }else{
                  if (result.medias.isNotEmpty()) {
                      mediaList.addAll(result.medias)
                      mAdapter.notifyDataSetChanged()
                       // The arguments are no delay, success, and "more data may follow", so
                       // load-more stays available.
                       smartRefresh.finishLoadMore(0, true, false)
                   } else {
                       //通告没有更多数据
                       smartRefresh.finishLoadMore(0, true, true)
                       //更新提示
                       showToast(getString(R.string.str_data_no_more))
                   }
                }
            }else{
                // Failure ends whichever gesture is running without checking isRefresh, and leaves
                // mediaList as it was.
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadMore()
            }
        })

    }

    override fun initStatusBar() {
        ImmersionBar.with(this).let {
            it.statusBarDarkFont(true)
            it.statusBarColor(R.color.color_white)
            it.fitsSystemWindows(true)
            it.init()
        }
    }

    override fun initView() {
        groupVM=ViewModelProvider(this)[RecommendViewModel::class.java]
        rvGroup=findViewById(R.id.rv_group_list)
        smartRefresh=findViewById(R.id.smart_group)
        GroupListHelper.initRecyclerView(rvGroup,this)
        statusGroup=findViewById(R.id.status_group)
        mAdapter= GroupAdapter(mediaList,1)
        rvGroup.adapter=mAdapter
    }

    override fun initListeners() {
        // position indexes mediaList directly, since the adapter shows that same list.
        mAdapter.setOnItemClickListener { _, _, position ->
            //返回选中的分组
            val bundle = Bundle()
            // The keys "media_data" and "bundle_date" must match the keys PublishActivity reads in
            // pickGroupLauncher.
            bundle.putSerializable("media_data", mediaList[position])
            val intent = Intent()
            intent.putExtra("bundle_date", bundle)
            setResult(RESULT_OK, intent)
            finish()
        }

        smartRefresh.setOnRefreshListener {
            //下拉刷新
            isRefresh=true
            initData()
        }
        smartRefresh.setOnLoadMoreListener {
            //上拉加载
            isRefresh=false
            initData()
        }
    }

    override fun initData() {
        //分组
        statusGroup.showLoading()
        // RecommendViewModel uses isRefresh to choose between the first page and the next one. The
        // answer arrives later through groupResult in observeViewModel.
        groupVM.reload(isRefresh)
    }

    override fun getLayoutId(): Int {
        return R.layout.group_layout
    }
}
