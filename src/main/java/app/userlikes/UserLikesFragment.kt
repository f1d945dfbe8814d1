/*
 * Shows a user's liked videos in a pull-to-refresh list, with no load-more. loadData shows a
 * loading state and asks VideoViewModel for the user's media. The mediaResult observer then
 * refills the shared list and clears the loading state. Item buttons like, unlike, share or follow
 * through the view model, and a successful share copies a personalised link to the clipboard.
 * Listeners and observers use the lateinit views and adapter assigned in initViews, so that method
 * has to run before them.
 */
package app.userlikes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.video.UserFollowBean
import com.lormevan.lib_base.bean.video.VideoItemBean
import com.lormevan.lib_base.bean.video.VideoLikeBean
import com.lormevan.lib_base.weight.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.chad.library.adapter.base.listener.OnItemChildClickListener

import app.main.BaseFragment
import app.support.AppHelper
import app.dispatch.ChangeObserver
import app.video.tasks.LikeChangeObserver
import app.ui2.LikesItemClickListener
import app.ui2.ActivityResultHandler
import callbacks.SwitchObserver
import device.GroupListHelper
import video.viewmodel.UserFollowEventCallback
import video.viewmodel.VideoViewModel
import videofeed.UserVideoAdapter

/**
 * Desc: 喜欢
 */
class UserLikesFragment: BaseFragment() {

    lateinit var mViewModel: VideoViewModel
    var userId: String? = ""
    /**
     * The adapter holds this same list instance, so results are copied into it in place and the
     * list must not be reassigned.
     */
    var likes = ArrayList<VideoItemBean>()
    lateinit var mAdapter: UserVideoAdapter
    lateinit var statusView: StatusView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var rvLikes: RecyclerView

    companion object {
        /**
         * The ID is passed through arguments so that it survives fragment recreation. A null ID is
         * stored as null.
         */
        fun newInstance(userId: String?): Fragment {
            val userLikesFragment = UserLikesFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            userLikesFragment.arguments = bundle
            return userLikesFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_likes_list_layout
    }

    override fun initListeners() {
        mAdapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as VideoItemBean
            var isLike: Boolean
            // The like button toggles: favorite == 1 calls unlike, while a null relation or any
            // other value calls like.
            if (view.id == R.id.iv_video_is_likes) {
                if (item.relation != null) {
                    isLike = (item.relation.favorite == 1)
                } else {
                    isLike = false
                }
                if (isLike == true) {
                    mViewModel.unlikeVideo(item.mediaId.toString())
                } else {
                    mViewModel.likeVideo(item.mediaId.toString())
                }
            } else if (view.id == R.id.iv_video_share) {
                mViewModel.shareVideo(item.mediaId.toString())
            } else if (view.id == R.id.tv_video_user_follow) {
                // Follow is sent only when a relation exists and follow is not 1. An
                // already-followed user or a missing relation does nothing.
                if (item.relation != null) {
                    if (item.relation.follow != 1) {
                        val userId: String = item.userId.toString()
                        val params: Map<String, String> = mapOf(Pair("desUserId", userId))
                        mViewModel.repository.followUser(params, UserFollowEventCallback(userId))
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener(LikesItemClickListener(this, 5))
        refreshLayout.setOnRefreshListener(ActivityResultHandler(this, 4))
    }

    override fun loadData() {
        statusView.showLoading()
        mViewModel.loadUserMedias(userId)
    }

    override fun observeViewModel() {
        // Two observers are registered on USER_FOLLOW_EVENT_REFRESH, here and further down, and
        // each event reaches both of them.
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java).observe(this, ChangeObserver(this, 3))

        mViewModel.shareResult.observe(this) {
            if (it.isSuccess) {
                val shareResultBean = it.data!!
                val sysUrls = shareResultBean.urls.sys
                val currentUserId = AppHelper.getUserId()
                //复制uid分享链接
                val uidLink = sysUrls.replace("{shareuid}", currentUserId)
                val clipboard: ClipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("label", uidLink))

                val toastSuccess = getString(R.string.str_copy_link)
                Toast.makeText(requireContext(), toastSuccess, Toast.LENGTH_SHORT).show()
            }
        }
        LiveEventBus.get("USER_LIKE_EVENT_REFRESH",
            VideoLikeBean::class.java).observe(this, LikeChangeObserver(this, 2
        ))
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java).observe(this, SwitchObserver(this, 2))
        // With ?. no observer is attached when mediaResult is null, and the loading view from
        // loadData then stays up. Refresh is finished and the status view hidden before the result
        // is checked.
        mViewModel.mediaResult?.observe(this) {
            refreshLayout.finishRefresh()
            statusView.hideAll()
            if (it.isSuccess) {
                // A non-null list replaces the contents even when it is empty, in which case no
                // empty message appears. Only null data shows the "not liked" text, and a failure
                // shows the error text.
                if (it.data != null) {
                    likes.clear()
                    likes.addAll(it.data!!)
                    mAdapter.notifyDataSetChanged()
                } else {
                    statusView.showEmpty(getString(R.string.str_not_like))
                }
            } else {
                statusView.showEmpty(getString(R.string.str_loading_error))
            }
        }
    }

    override fun initViews() {
        mViewModel = ViewModelProvider(this).get(VideoViewModel::class.java)
        // A missing key yields "", and missing arguments yield null.
        userId = arguments?.getString("userId", "")
        refreshLayout = findViewById(R.id.smart_video_layout) as SmartRefreshLayout
        refreshLayout.setEnableLoadMore(false)
        statusView = findViewById(R.id.status_likes) as StatusView
        rvLikes = findViewById(R.id.rv_user_likes) as RecyclerView
        GroupListHelper.initRecyclerView(rvLikes, requireContext())
        mAdapter = UserVideoAdapter(likes)
        rvLikes.adapter = mAdapter
    }
}
