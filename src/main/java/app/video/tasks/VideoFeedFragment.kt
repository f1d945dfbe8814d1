/*
 * Shows a vertically paged, full-screen video feed from FeedViewModel and sets up a floating ad
 * badge from a stored JSON config. initViews creates the view model, views and adapter around the
 * shared videos list. The other methods use these lateinit fields, so initViews must run before
 * them. Requests go out through viewModel.load from loadData, the refresh listeners and page
 * selection. Results come back through the videoList observer, which edits videos and notifies the
 * adapter. The isRefresh, hasMore and currentPosition fields carry state between these paths.
 */
package app.video.tasks

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.MultiObserver
import app.dispatch.ResultObserver
import unnamed.NavigationClickListener
import app.main.BaseFragment
import app.ui2.CallbackObserver
import callbacks.SwitchObserver
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.global.AdsListBeanItem
import com.lormevan.lib_base.bean.video.InsertVideoBean
import com.lormevan.lib_base.bean.video.UserFollowBean
import com.lormevan.lib_base.bean.video.VideoItemBean
import com.lormevan.lib_base.bean.video.VideoLikeBean
import com.lormevan.lib_base.rxhttp.costom.ResultData
import com.lormevan.lib_base.weight.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import device.AvatarLoader
import device.ConfigStore
import floatcontrol.FloatingAdController
import floatwindow.AdManagerHolder
import videofeed.VideoListAdapter
import viewmodel.FeedViewModel

class VideoFeedFragment : BaseFragment() {
    /**
     * Index of the last selected page, starting at 0. It is the adapter's first play position and
     * is reapplied after a full list reload so the pager stays on the same row.
     */
    private var currentPosition = 0
    private var pendingScroll = true // 首次是否滚动
    /**
     * Set by the refresh and load-more listeners. loadData passes it to the view model, and the
     * list observer reads it to decide whether to clear the list and whether an empty result shows
     * the empty view.
     */
    var isRefresh = false

    /**
     * Shows the loading view and requests the feed. If the stored ADS_ALTER_URL JSON parses to an
     * item with an image, it fills the floating ad holder with the badge image, its click handler,
     * a visible delete button and its close handler. The controller is attached only when it is
     * not already showing, and notifyShown runs only after a successful attach.
     */
    override fun loadData() {
        statusView.showLoading()
        viewModel.load(isRefresh, false)
        //加载广告
        val adsBean = ConfigStore.getString("ADS_ALTER_URL")
        // With an empty or missing config, only the feed request runs.
        if (!TextUtils.isEmpty(adsBean)){
            val adsBeanItem = Gson().fromJson(adsBean,AdsListBeanItem::class.java)
            if (adsBeanItem!=null&&!TextUtils.isEmpty(adsBeanItem.img)){
                (AdManagerHolder.getManager() as FloatingAdController).holder?.apply {
                    //显示删除按钮
                    getView<ImageView>(R.id.iv_badge_del).apply {
                        visibility = View.VISIBLE
                    }
                    getView<ImageView>(R.id.iv_badge_view).apply {
                        AvatarLoader.loadAvatar(this,adsBeanItem.img)
                        ///  click点击事件
                        setOnClickListener(VideoClickHandler(adsBeanItem,this@VideoFeedFragment,0))
                    }
                    getView<ImageView>(R.id.iv_badge_del).apply {
                        ///  click点击事件
                        setOnClickListener(AdBadgeCloseClickListener.INSTANCE)
                    }

                    val hostActivity = (this@VideoFeedFragment.context as Activity?)!!
                    val controller = AdManagerHolder.getManager() as FloatingAdController
                    // Show the floating view only when it is not shown yet and could be attached
                    if (!controller.isShowing() && controller.attachTo(hostActivity)) {
                        // config.visible ends up true whether or not containerView exists, because
                        // the second check covers a null container.
                        controller.containerView?.let {
                            controller.config.visible = true
                            it.visibility = View.VISIBLE
                        }
                        if (!controller.config.visible) {
                            controller.config.visible = true
                        }
                        AdManagerHolder.notifyShown()
                    }
                }

            }
        }
    }

    /**
     * This list instance is handed to the adapter in initViews, so every change to it must be
     * followed by an adapter notify call, as the observer does.
     */
    @JvmField
    val videos = mutableListOf<VideoItemBean>()
    /**
     * Cleared when a page with position % 10 == 6 starts an extra load. It is set again only when
     * an insert result brings items.
     */
    private var hasMore = true


    companion object {}

    lateinit var viewModel: FeedViewModel
    private lateinit var statusView: StatusView
    private lateinit var smartRefresh: SmartRefreshLayout
    lateinit var viewPager: ViewPager2
    private lateinit var adapter: VideoListAdapter

    /**
     * No-op progress listener passed to the adapter.
     */
    class EmptyProgressListener : GSYVideoProgressListener {
        override fun onProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long) {
        }
    }

    /**
     * Each override only calls super, so the adapter gets the default GSYSampleCallBack behavior.
     */
    class FeedPlayerCallback : GSYSampleCallBack() {
        override fun onPrepared(url: String, vararg objects: Any?) {
            super.onPrepared(url, *objects)
        }

        override fun onStartPrepared(url: String, vararg objects: Any?) {
            super.onStartPrepared(url, *objects)
        }

        override fun onAutoComplete(text: String?, vararg objects: Any?) {
            super.onAutoComplete(text, *objects)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        // Follow and like changes arrive through both view model LiveData and LiveEventBus keys.
        // All these observers are bound to this fragment's lifecycle.
        viewModel.followRefresh.observe(this, CallbackObserver(FollowRefreshCallback.INSTANCE, 2))
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java)
            .observe(this, SwitchObserver(this, 1))
        LiveEventBus.get("USER_FOLLOW_EVENT", UserFollowBean::class.java)
            .observe(this, MultiObserver(this, 2))
        viewModel.likeRefresh.observe(this, CallbackObserver(LikeRefreshCallback.INSTANCE, 2))
        LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean::class.java)
            .observe(this, ResultObserver(this, 1))

        LiveEventBus.get("USER_LIKE_EVENT", VideoLikeBean::class.java)
            .observe(this, LikeChangeObserver(this, 0))

        findViewById(R.id.iv_search_video)!!.setOnClickListener(
            NavigationClickListener(this,6)
        )

        // Every response first ends both the refresh and load-more animations. Insert results with
        // items are appended and announced as a range insert. Other successful results replace the
        // list when refreshing, or append otherwise; the pager is then put back at currentPosition
        // before a full rebind.
        viewModel.videoList.observe(this, CallbackObserver({ it: ResultData<InsertVideoBean> ->
            smartRefresh.finishRefresh()
            smartRefresh.finishLoadMore()
            if (it.isSuccess) {
                if (it.data!!.isInsert) {
                    if (it.data!!.medias != null && it.data!!.medias!!.size != 0) {
                        hasMore = true
                        val start = videos.size
                        videos.addAll(it.data!!.medias!!)
                        adapter.notifyItemRangeInserted(start, it.data!!.medias!!.size)
                    } else {
                        //无数据
                        if (isRefresh) {
                            statusView.showEmpty(getString(R.string.str_data_no_more))
                        }
                        // Returning here skips hideAll. For a non-refresh insert with no items,
                        // nothing on screen changes.
                        return@CallbackObserver Unit
                    }
                } else {
                    if (isRefresh) {
                        videos.clear()
                    }
                    videos.addAll(it.data!!.medias as MutableList<VideoItemBean>)
                    viewPager.setCurrentItem(currentPosition, false)
                    adapter.notifyDataSetChanged()
                }
            } else if (isRefresh) {
                statusView.showEmpty(getString(R.string.str_data_no_more))
                return@CallbackObserver Unit
            }
            statusView.hideAll()
        }, 2))
    }


    /**
     * Light status bar icons over black bars.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            barColor(R.color.black)
            init()
        }
    }

    @SuppressLint("ResourceType")
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(FeedViewModel::class.java)
        smartRefresh = findViewById(R.id.smart_main) as SmartRefreshLayout
        statusView = findViewById(R.id.status_video) as StatusView
        viewPager = findViewById(R.id.vp_main_video) as ViewPager2
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // This value is replaced by 3 at the end of the method, before the adapter is attached.
        viewPager.offscreenPageLimit = 4
        adapter = VideoListAdapter(requireContext(), videos, FeedPlayerCallback(), EmptyProgressListener())



        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Example: landing on page 16 gives 16 % 10 == 6, so hasMore is cleared and
                // load(false, true) is sent. Pages 17 and 18 send it again unless an insert result
                // with items has already set hasMore back to true.
                if (position % 10 == 6) {
                    hasMore = false
                    viewModel.load(false, true)
                } else if (position % 10 == 7 || position % 10 == 8) {
                    if (!hasMore) {
                        viewModel.load(false, true)
                    }
                }
                // Pull-to-load-more is allowed only on the last row, for example row 19 of a
                // 20-item list.
                if (position == videos.size - 1 ) {
                    smartRefresh.setEnableLoadMore(true)
                } else {
                    smartRefresh.setEnableLoadMore(false)
                }
                // pendingScroll is used up by the first selection of the starting position. Every
                // other selection releases the shared player, sets the adapter's play position and
                // 50 ms later plays the selected row.
                if (position == currentPosition && pendingScroll) {
                    viewPager.setCurrentItem(currentPosition, false)
                    pendingScroll = false
                } else {
                    // All players are released before the delayed task so that only the newly
                    // selected row plays.
                    GSYVideoManager.releaseAllVideos()
                    adapter.currentPlayPosition = position
                    viewPager.postDelayed(ViewUpdateTask(this@VideoFeedFragment, position, 0), 50)
                }
                // Stored after the branch so that the pendingScroll check compares against the
                // previous selection.
                currentPosition = position;

            }
        })
        // Set before the adapter is attached so the first bound rows already know the play
        // position, which is 0 at this point.
        adapter.currentPlayPosition = currentPosition
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }


    override fun initListeners() {
        // Pull-down sets isRefresh and reloads from scratch. Load-more clears it so the observer
        // appends instead of clearing.
        smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                viewModel.load(true, false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                viewModel.load(false, false)
            }
        })
    }


}
