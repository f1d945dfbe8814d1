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
import player.VideoPlayerHolder
import statusbar.ImmersionBarHelper
import ma.g_2
import ja.e_2
import listener.VideoActionListener
import playback.VideoPlayCallback

class VideoListActivity : BaseActivity() {
    companion object{
        /**
         * Keys written here must match the ones parseIntent reads back; "page" and "isPage" are
         * put as fixed values whatever the caller passes.
         */
        fun start(context: Activity, page:Int,position: Int,user_id:String){
            val intent = Intent(context, VideoListActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("pageType",page)
            bundle.putString("user_id",user_id)
            bundle.putInt("position",position)
            bundle.putInt("page",0)
            bundle.putBoolean("isPage",false)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * Stays null until initViews, and observeViewModel uses safe calls, so if it runs earlier no
     * list observer is attached.
     */
    var  viewModel: VideoListViewModel? = null
    lateinit var  refreshLayout:SmartRefreshLayout
    lateinit var  vpVideo1:ViewPager2
    lateinit var  ivBack:ImageView
    lateinit var  statusVideo1: StatusView
    lateinit var mAdapter: VideoListAdapter
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and never
     * reassigned.
     */
    val videoList = ArrayList<VideoItemBean>()
    var position=0
    var pageType=0
    var user_id =""
    var hasMore =false
    /**
     * True until the first page-change callback for the start index, which re-selects that index
     * instead of restarting playback.
     */
    var firstLoad=true
    var isRefresh:Boolean = true



    override fun getLayoutId(): Int {
        return R.layout.video_list_layout
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java).observe(this, ResultObserver(this))
        LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean::class.java).observe(this, LikeChangeObserver(this))
        viewModel?.videoList?.observe(this, ListCallbackObserver{ result:ResultData<MutableList<VideoItemBean>> ->
            refreshLayout.p()
            refreshLayout.k()
            if(result.isSuccess()) {
                // A refresh replaces the list; a load-more appends to it.
                if(isRefresh){
                    videoList.clear()
                }
                videoList.addAll(result.data as MutableList<VideoItemBean>)
                vpVideo1.d(position,false)
                mAdapter.e()
            } else {
                // Only a failed refresh shows the empty state; a failed load-more keeps the
                // current items.
                if(isRefresh){
                    statusVideo1.showEmpty(this.getString(R.string.str_data_no_more))
                }
            }
            statusVideo1.hideAll()
        })
    }

    override fun initStatusBar() {
        val instance = ImmersionBarHelper.with(this)
        instance.setDarkFont(false)
        instance.setStatusBarColor(R.color.black)
        instance.build()
        instance.init()
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this)[VideoListViewModel::class.java]
        refreshLayout = findViewById(R.id.smart_main_video_1)
        refreshLayout.x(hasMore)
        ivBack = findViewById(R.id.iv_video_back)
        vpVideo1 = findViewById(R.id.vp_main_video_1)
        statusVideo1 = findViewById(R.id.status_video_1)
        vpVideo1.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps three pages prepared on each side of the visible one.
        vpVideo1.offscreenPageLimit = 3

        mAdapter = VideoListAdapter(this, videoList, object : VideoPlayCallback(){

            override fun onPlayFinished(url: String, vararg args: Any?) {

            }
            override fun onStartPlay(url: String, vararg args: Any?) {
            }
        },object : VideoActionListener{
            override fun onAction() {
            }
        })
        // The adapter starts on the index passed in through the intent.
        mAdapter.currentPlayPosition = position
        vpVideo1.adapter = mAdapter
    }

    override fun initData() {
        loadVideos(isRefresh)
    }

    override fun initListeners() {
        ivBack.setOnClickListener {
            finish()
        }
        refreshLayout.z(object : g_2 {
            override fun b(refreshLayout: e_2) {
                // Kept in a field so the observer knows whether to clear or append when results
                // arrive.
                isRefresh = false
                loadVideos(isRefresh)
            }
            override fun c(refreshLayout: e_2) {
                isRefresh = true
                loadVideos(isRefresh)
            }
        })
         vpVideo1.b(object : ViewPager2.e_2() {
            override fun c(position: Int) {
                if(position == videoList.size -1 && hasMore){
                    refreshLayout.x(true)
                }else{
                    refreshLayout.x(false)
                }
                // Once firstLoad is cleared, later returns to the start index release and replay
                // like any other page.
                if (position == this@VideoListActivity.position && firstLoad) {
                    vpVideo1.d(this@VideoListActivity.position, false)
                    firstLoad = false
                } else {
                    // The old player is released first; the new playback runs on the pager's queue
                    // 50 ms later, not inside this callback.
                    VideoPlayerHolder.release()
                    vpVideo1.postDelayed(PlaybackRunnable(this@VideoListActivity, position),50)
                }
                this@VideoListActivity.position = position // 每次切换记录当前items位置
            }
        })
    }

    override fun parseIntent(intent: Intent) {
        // A missing extra becomes the string "null" here, not an empty string.
        user_id  = intent.getStringExtra("user_id").toString()
        position = intent.getIntExtra("position",0)
        // Default 101 makes loadVideos query by desUserId.
        pageType = intent.getIntExtra("pageType",101)
        intent.getIntExtra("page",1)
        hasMore = intent.getBooleanExtra("page",false)
    }

    fun loadVideos(isRefresh:Boolean){
       // Only a refresh shows the loading state.
       if(isRefresh) statusVideo1.showLoading()

        val vm = viewModel
        if (vm != null) {
            val type = pageType
            val uid = user_id
            // Page type 101 queries by the viewed user's id, others by the own user id
            val params = HashMap<String, Any>()
            // For example, type 101 with uid "42" sends {desUserId=42}.
            params[if (type == 101) "desUserId" else "userId"] = uid
            vm.repository.requestVideos(type, params, VideoListCallback(type, vm))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        VideoPlayerHolder.release()
    }

    override fun onPause() {
        super.onPause()
        VideoPlayerHolder.pause()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerHolder.resume()
    }


}
