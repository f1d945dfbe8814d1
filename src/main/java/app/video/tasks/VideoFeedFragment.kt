package app.video.tasks

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import adaptercallback.ActionCallback
import app.dispatch.MultiObserver
import app.dispatch.ResultObserver
import unnamed.NavigationClickListener
import app.main.BaseFragment
import app.ui2.FunctionObserver
import callbacks.SwitchObserver
import com.google.gson.Gson
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.global.AdsListBeanItem
import com.lormevan.lib_base.bean.video.UserFollowBean
import com.lormevan.lib_base.bean.video.VideoItemBean
import com.lormevan.lib_base.bean.video.VideoLikeBean
import com.lormevan.lib_base.weight.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import device.AvatarLoader
import device.PrefStore
import floatcontrol.FloatingAdController
import floatcontrol.FloatingAdHost
import floatwindow.AdManagerHolder
import player.VideoPlayerHolder
import playercallback.PlayerEventCallback
import refreshlistener.RefreshCallbacks
import refreshui.RefreshView
import statusbar.ImmersionBarHelper
import videofeed.VideoListAdapter
import viewmodel.LikeViewModel

class VideoFeedFragment : BaseFragment() {
    private var currentPosition = 0
    /**
     * This stays true until the starting position is selected for the first time.
     */
    private var pendingScroll = true // 首次是否滚动

    override fun showAds() {
        statusView.showLoading()
        viewModel.load(isRefresh, false)
        //加载广告
        val adsBean = PrefStore.getString("ADS_ALTER_URL")
        // The ad comes from JSON saved under ADS_ALTER_URL. A missing or empty value, or an item
        // without img, shows no floating ad. Malformed JSON makes Gson throw.
        if (!TextUtils.isEmpty(adsBean)){
            val adsBeanItem = Gson().fromJson(adsBean,AdsListBeanItem::class.java)
            if (adsBeanItem!=null&&!TextUtils.isEmpty(adsBeanItem.img)){
                (AdManagerHolder.getManager() as FloatingAdHost).holder?.apply {
                    //显示删除按钮
                    getView<ImageView>(R.id.iv_badge_del).apply {
                        visibility = View.VISIBLE
                    }
                    getView<ImageView>(R.id.iv_badge_view).apply {
                        AvatarLoader.load(this,adsBeanItem.img)
                        ///  click点击事件
                        setOnClickListener(VideoClickHandler(adsBeanItem,this@VideoFeedFragment))
                    }
                    getView<ImageView>(R.id.iv_badge_del).apply {
                        ///  click点击事件
                        setOnClickListener(PlayerResetClickListener.instance)
                    }

                    // The fragment must be attached to an Activity here, since a null context
                    // throws.
                    val hostActivity = (this@VideoFeedFragment.context as Activity?)!!
                    val controller = AdManagerHolder.getManager() as FloatingAdController
                    // Show the floating view only when it is not shown yet and could be attached
                    if (!controller.isShowing() && controller.attachTo(hostActivity)) {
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

    private val videos = mutableListOf<VideoItemBean>()
    private var hasMore = true


    companion object

    lateinit var viewModel: LikeViewModel
    private lateinit var statusView: StatusView
    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: VideoListAdapter

    class EmptyCallback : ActionCallback {
        override fun onAction() {
        }
    }

    class UrlCallback : PlayerEventCallback() {
        override fun onPrepared(url: String, vararg objects: Any?) {
            super.onPrepared(url, *objects)
        }

        override fun onStartPlay(url: String, vararg objects: Any?) {
            super.onStartPlay(url, *objects)
        }

        override fun onEvent(text: String?, vararg objects: Any?) {
            super.onEvent(text, *objects)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeData() {
        viewModel.logoutEvent.observe(this, LogoutEventObserver.instance)
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java)
            .observe(this, SwitchObserver(this, 1))
        LiveEventBus.get("USER_FOLLOW_EVENT", UserFollowBean::class.java)
            .observe(this, MultiObserver(this, 2))
        viewModel.likeRefresh.observe(this, LikeRefreshCallback.instance)
        LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean::class.java)
            .observe(this, ResultObserver(this, 1))

        LiveEventBus.get("USER_LIKE_EVENT", VideoLikeBean::class.java)
            .observe(this, LikeChangeObserver(this, 0))

        findView(R.id.iv_search_video)!!.setOnClickListener(
            NavigationClickListener(this,6)
        )

        viewModel.videoList.observe(this, FunctionObserver({
            smartRefresh.p()
            smartRefresh.k()
            if (it.isSuccess) {
                if (it.data!!.isInsert) {
                    if (it.data!!.medias != null && it.data!!.medias!!.size != 0) {
                        // A non-empty inserted page sets hasMore back to true, which stops the
                        // repeat requests at positions ending in 7 and 8.
                        hasMore = true
                        // start is read before addAll, so it is the index of the first new item.
                        // With 10 videos and 5 new ones, start is 10 and the list grows to 15.
                        val start = videos.size
                        videos.addAll(it.data!!.medias!!)
                        adapter.a.c(start - 1, it.data!!.medias!!.size)
                    } else {
                        //无数据
                        if (isRefresh) {
                            statusView.showEmpty(getString(R.string.str_data_no_more))
                        }
                        // Returning here skips statusView.hideAll(), so whatever the status view
                        // shows stays on screen.
                        return@FunctionObserver
                    }
                } else {
                    // A non-insert result replaces the list only on refresh. Otherwise its items
                    // are added after the existing ones.
                    if (isRefresh) {
                        videos.clear()
                    }
                    // medias must be non-null on this path, or the cast throws.
                    videos.addAll(it.data!!.medias as MutableList<VideoItemBean>)
                    viewPager.d(currentPosition, false)
                    adapter.e()
                }
            } else if (isRefresh) {
                statusView.showEmpty(getString(R.string.str_data_no_more))
            }
            statusView.hideAll()
        }))
    }


    override fun setupStatusBar() {
        ImmersionBarHelper.with(this).apply {
            darkText(false)
            barColor(R.color.black)
            build()
            commit()
        }
    }

    @SuppressLint("ResourceType")
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(LikeViewModel::class.java)
        smartRefresh = findView(R.id.smart_main) as SmartRefreshLayout
        statusView = findView(R.id.status_video) as StatusView
        viewPager = findView(R.id.vp_main_video) as ViewPager2
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.offscreenPageLimit = 4
        adapter = VideoListAdapter(appContext, videos, UrlCallback(), EmptyCallback())



        viewPager.b(object : ViewPager2.e_2() {
            override fun c(position: Int) {
                // Positions 6, 16, 26 and so on clear hasMore and request more items. At positions
                // ending in 7 or 8, the request is repeated only while hasMore is still false,
                // that is, until a non-empty inserted page arrives.
                if (position % 10 == 6) {
                    hasMore = false
                    viewModel.load(false, true)
                } else if (position % 10 == 7 || position % 10 == 8) {
                    if (!hasMore) {
                        viewModel.load(false, true)
                    }
                }
                if (position == videos.size - 1 ) {
                    smartRefresh.x(true)
                } else {
                    smartRefresh.x(false)
                }
                // pendingScroll is used up by the first selection of the starting position. Every
                // other selection releases the shared player and sets the adapter's play position
                // 50 ms later.
                if (position == currentPosition && pendingScroll) {
                    viewPager.d(currentPosition, false)
                    pendingScroll = false
                } else {
                    VideoPlayerHolder.release()
                    viewPager.postDelayed({ adapter.setCurrentPlayPosition(position) }, 50)
                }
                // This is updated last so the check above compares against the previous selection.
                currentPosition = position;

            }
        })
        // This is set before the adapter is attached, so the first bound page sees the starting
        // position.
        adapter.currentPlayPosition = currentPosition
        viewPager.adapter = adapter
        // This later value of 3 is the one in effect, not the 4 set earlier.
        viewPager.offscreenPageLimit = 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }


    override fun setupRefresh() {
        smartRefresh.z(object : RefreshCallbacks {
            override fun onRefresh(refreshLayout: RefreshView) {
                // isRefresh is set before loading, so the videoList observer can tell a refresh
                // result from a load-more result.
                isRefresh = true
                viewModel.load(true, false)
            }

            override fun onLoadMore(refreshLayout: RefreshView) {
                isRefresh = false
                viewModel.load(false, false)
            }
        })
    }


}
