/*
 * Shows a vertical, full-screen pager of videos whose page type, starting position and user id
 * come from the intent built by start(). loadVideos sends a request through the view model's
 * repository. The result returns via the view model's videoList LiveData, which observeViewModel
 * watches to fill the shared videoList that the adapter renders. The isRefresh flag, set by the
 * refresh and load-more listeners before each request, decides whether the results replace the
 * list or are appended to it. Page changes record the current position and restart playback
 * through the global GSY player.
 */
package com.lormevan.lib_base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.ResultObserver
import app.main.BaseActivity
import app.ui.video.PlaybackRunnable
import app.ui2.ListCallbackObserver
import app.video.tasks.LikeChangeObserver
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.video.UserFollowBean
import com.lormevan.lib_base.bean.video.VideoItemBean
import com.lormevan.lib_base.bean.video.VideoLikeBean
import com.lormevan.lib_base.rxhttp.costom.ResultData
import com.lormevan.lib_base.weight.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import videofeed.VideoListAdapter
import video.viewmodel.VideoListCallback
import video.viewmodel.VideoListViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class VideoListActivity : BaseActivity() {
    companion object{
        /**
         * The bundle keys must match those read in parseIntent; because isPage is always false
         * here, hasMore starts false and load-more stays off for activities opened this way.
         */
        fun start(context: Activity, pageType:Int,position: Int,userId:String){
            val intent = Intent(context, VideoListActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("pageType",pageType)
            bundle.putString("user_id",userId)
            bundle.putInt("position",position)
            bundle.putInt("page",0)
            bundle.putBoolean("isPage",false)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Stays null until initView, and observeViewModel uses safe calls, so if it runs earlier no
     * list observer is attached.
     */
    var  viewModel: VideoListViewModel? = null
    lateinit var  refreshLayout:SmartRefreshLayout
    lateinit var  vpVideo:ViewPager2
    lateinit var  ivBack:ImageView
    lateinit var  statusVideo: StatusView
    lateinit var mAdapter: VideoListAdapter
    @JvmField
    val videoList = ArrayList<VideoItemBean>()
    /**
     * Starts as the page to open on and is then overwritten with every selected page, so it always
     * tells where to return after a reload.
     */
    var position=0
    var pageType=0
    var userId =""
    var hasMore =false
    /**
     * True until the starting page is first selected, so that first selection skips the
     * release-and-replay step.
     */
    var firstLoad=true
    /**
     * Written by the refresh and load-more listeners just before a request and read when the
     * result arrives.
     */
    var isRefresh:Boolean = true



    override fun getLayoutId(): Int {
        return R.layout.video_list_layout
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java).observe(this, ResultObserver(this, 2))
        LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean::class.java).observe(this, LikeChangeObserver(this, 1))
        viewModel?.videoList?.observe(this, ListCallbackObserver({ result:ResultData<MutableList<VideoItemBean>> ->
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            statusVideo.hideAll()
            // A refresh replaces the items and a load-more appends to them, so ten existing items
            // plus five loaded gives fifteen.
            if(result.isSuccess() && result.data != null) {
                if(isRefresh){
                    videoList.clear()
                }
                videoList.addAll(result.data as MutableList<VideoItemBean>)
                // Jumping back to the recorded position before notifying keeps the viewer on the
                // same video after the list is rebuilt.
                vpVideo.setCurrentItem(position,false)
                mAdapter.notifyDataSetChanged()
            } else {
                // Only a failed or empty refresh shows the empty state; a load-more keeps the
                // current items.
                if(isRefresh){
                    statusVideo.showEmpty(this.getString(R.string.str_data_no_more))
                }
            }
        }, 2))
    }

    override fun initStatusBar() {
        val instance = ImmersionBar.with(this)
        instance.statusBarDarkFont(false)
        instance.statusBarColor(R.color.black)
        instance.init()
    }

    override fun initView() {
        viewModel = ViewModelProvider(this)[VideoListViewModel::class.java]
        refreshLayout = findViewById(R.id.smart_main_video_1)
        refreshLayout.setEnableLoadMore(hasMore)
        ivBack = findViewById(R.id.iv_video_back)
        vpVideo = findViewById(R.id.vp_main_video_1)
        statusVideo = findViewById(R.id.status_video_1)
        vpVideo.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps up to three pages on each side of the current one attached, so neighbouring videos
        // are ready when swiping.
        vpVideo.offscreenPageLimit = 3

        mAdapter = VideoListAdapter(this, videoList, object : GSYSampleCallBack(){

            override fun onAutoComplete(url: String, vararg args: Any?) {

            }
            override fun onStartPrepared(url: String, vararg args: Any?) {
            }
        },object : GSYVideoProgressListener{
            override fun onProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long) {
            }
        })
        // Tells the adapter which page is the playing one before the pager first binds it.
        mAdapter.currentPlayPosition = position
        vpVideo.adapter = mAdapter
    }

    override fun initData() {
        loadVideos(isRefresh)
    }

    override fun initListeners() {
        ivBack.setOnClickListener {
            finish()
        }
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                loadVideos(isRefresh)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                loadVideos(isRefresh)
            }
        })
         vpVideo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Load-more is offered only on the last page and only when more pages exist; with
                // eight items it turns on at position seven.
                if(position == videoList.size -1 && hasMore){
                    refreshLayout.setEnableLoadMore(true)
                }else{
                    refreshLayout.setEnableLoadMore(false)
                }
                // On the first arrival at the starting page, the pager only re-jumps without
                // animation; every other selection releases all players and starts the new page
                // after 50 ms.
                if (position == this@VideoListActivity.position && firstLoad) {
                    vpVideo.setCurrentItem(this@VideoListActivity.position, false)
                    firstLoad = false
                } else {
                    GSYVideoManager.releaseAllVideos()
                    vpVideo.postDelayed(PlaybackRunnable(this@VideoListActivity, position, 1),50)
                }
                this@VideoListActivity.position = position // 每次切换记录当前items位置
            }
        })
    }

    override fun parseIntent() {
        // A missing extra becomes the text "null", because toString on a null String? returns that
        // text.
        userId  = intent.getStringExtra("user_id").toString()
        position = intent.getIntExtra("position",0)
        // Page type defaults to 101, the value that makes loadVideos query by desUserId.
        pageType = intent.getIntExtra("pageType",101)
        intent.getIntExtra("page",1)
        hasMore = intent.getBooleanExtra("isPage",false)
    }

    fun loadVideos(isRefresh:Boolean){
       // Only a refresh shows the loading view; a load-more relies on the refresh layout's own
       // footer.
       if(isRefresh) statusVideo.showLoading()

        val vm = viewModel
        if (vm != null) {
            val type = pageType
            val uid = userId
            // Page type 101 queries by the viewed user's id, others by the own user id
            val params = HashMap<String, Any>()
            params[if (type == 101) "desUserId" else "userId"] = uid
            // The reply goes to VideoListCallback with the view model, which ends in the videoList
            // LiveData observed in observeViewModel.
            vm.repository.requestVideos(type, params, VideoListCallback(type, vm))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The player manager is global, so its videos are released here to stop playback once this
        // screen is gone.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Pauses and resumes the shared player together with the activity's lifecycle.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }


}
