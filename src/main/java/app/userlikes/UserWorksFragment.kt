/*
 * Shows one user's uploaded videos in a refreshable list, with like, unlike and share actions on
 * each item. initViews reads the user id, creates the view model and binds the adapter to the
 * shared works list, so it must run before the other overrides, which use the lateinit fields it
 * sets. initListeners sends item clicks to the view model, and observeViewModel reacts to its
 * results and to bus events. loadData shows the loading view and asks the view model for this
 * user's videos. The videoResult observer then fills works in place and hides the status view.
 */
package app.userlikes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ChangeObserver
import app.dispatch.MultiObserver
import app.main.BaseFragment
import app.support.AppHelper
import app.video.tasks.LikeChangeObserver
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.video.UserFollowBean
import com.lormevan.lib_base.bean.video.VideoItemBean
import com.lormevan.lib_base.bean.video.VideoLikeBean
import com.lormevan.lib_base.weight.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import device.GroupListHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import p4.WorksRefreshListener
import unnamed.ActionDispatcher
import videofeed.UserVideoAdapter
import video.viewmodel.VideoViewModel

/**
 * 我的作品
 */
class UserWorksFragment: BaseFragment() {

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var statusView: StatusView
    lateinit var mViewModel: VideoViewModel
    lateinit var rvWorks: RecyclerView
    lateinit var mAdapter: UserVideoAdapter
    /**
     * The adapter is built on this exact list instance, so results are copied into it rather than
     * assigned to the field; a new list would leave the adapter showing the old one.
     */
    var works = arrayListOf<VideoItemBean>()

    var userId: String? = ""

    companion object {
        /**
         * The id is stored under the "userId" key, which initViews reads back from the arguments.
         */
        fun newInstance(userId: String): Fragment {
            val fragment = UserWorksFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_works_list_layout
    }

    override fun initViews() {
        // This is null when the fragment has no arguments bundle, and an empty string when the
        // bundle lacks the key.
        userId = arguments?.getString("userId", "")

        mViewModel = ViewModelProvider(this).get(VideoViewModel::class.java)
        refreshLayout = findViewById(R.id.smart_video_layout) as SmartRefreshLayout
        // Only pull-to-refresh stays active, and each result replaces the whole list.
        refreshLayout.setEnableLoadMore(false)
        statusView = findViewById(R.id.status_works) as StatusView
        rvWorks = findViewById(R.id.rv_user_works) as RecyclerView
        GroupListHelper.initRecyclerView(rvWorks, requireContext())

        // Same list as works, so notifyDataSetChanged after refilling it is enough to redraw.
        mAdapter = UserVideoAdapter(works)
        rvWorks.adapter = mAdapter
    }

    override fun initListeners() {
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // This cast requires every adapter item to be a VideoItemBean.
                val item = adapter.data[position] as VideoItemBean
                if (view.id == R.id.iv_video_is_likes) {
                    // favorite == 1 means the video is already liked, so the tap unlikes it; any
                    // other value, or a missing relation, sends a like.
                    item.relation?.let {
                        if (it.favorite == 1) {
                            mViewModel.unlikeVideo(item.mediaId.toString())
                        } else {
                            mViewModel.likeVideo(item.mediaId.toString())
                        }
                    } ?: mViewModel.likeVideo(item.mediaId.toString())
                } else if (view.id == R.id.iv_video_share) {
                    mViewModel.shareVideo(item.mediaId.toString())
                }
            }
        })
        mAdapter.setOnItemClickListener(ActionDispatcher(this, 7))

        refreshLayout.setOnRefreshListener(WorksRefreshListener(this))
    }

    override fun observeViewModel() {
        // 上传作品成功
        LiveEventBus.get("UP_LOAD_SUCCESS", Boolean::class.java)
            .observe(this, LikeChangeObserver(this, 3))

        mViewModel.shareResult.observe(this) {
            if (it.isSuccess) {
                // The {shareuid} placeholder in the sys URL is replaced with the current user's
                // id, and the link is copied to the clipboard with a confirmation toast.
                val shareLink = it.data!!.urls.sys.replace("{shareuid}", AppHelper.getUserId())
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("label", shareLink))
                val toastSuccess = getString(R.string.str_copy_link)
                Toast.makeText(requireContext(), toastSuccess, Toast.LENGTH_SHORT).show()
            }
        }

        LiveEventBus.get("USER_LIKE_EVENT_REFRESH", VideoLikeBean::class.java)
            .observe(this@UserWorksFragment, MultiObserver(this, 3))
// 关注 取消关注
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java)
            .observe(this, ChangeObserver(this, 4))
        mViewModel.videoResult?.observe(this@UserWorksFragment) {
            // The refresh indicator and status overlays are cleared on every result, success or
            // failure, so neither stays on screen.
            refreshLayout.finishRefresh()
            statusView.hideAll()
            if (it.isSuccess) {
                if (it.data != null) {

                    // Clear and then addAll keep the adapter's list instance while swapping its
                    // contents.
                    works.clear()
                    works.addAll(it.data!!)

                    mAdapter.notifyDataSetChanged()
                } else {
                    // When the data is null, the empty message is shown and the previous items are
                    // left untouched.
                    statusView.showEmpty(getString(R.string.str_not_work))
                }
            } else {
                statusView.showEmpty(getString(R.string.str_loading_error))
            }
        }
    }

    override fun loadData() {
        // The loading view stays visible until the videoResult observer calls hideAll.
        statusView.showLoading()
        mViewModel.loadUserVideos(userId)
    }



}
