package app.videolist

import androidx.recyclerview.widget.RecyclerView
import com.lormevan.lib_base.activity.VideoListActivity
import videofeed.VideoItemViewHolder

/**
 * The VideoListActivity twin of FeedLikeStateTask: puts the like result on the holder at index.
 * A holder that is not bound (scrolled away) is skipped.
 */
class VideoListLikeStateTask(
    val activity: VideoListActivity,
    val index: Int,
    val liked: Boolean
) : Runnable {
    override fun run() {
        val recyclerView = activity.vpVideo.getChildAt(0) as RecyclerView
        val holder = recyclerView.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            (holder as VideoItemViewHolder).updateLikeState(liked)
        }
    }
}
