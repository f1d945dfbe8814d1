package app.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.lormevan.lib_base.activity.VideoListActivity
import videofeed.VideoItemViewHolder

/**
 * Every kind (VideoListActivity passes 1) expects a VideoListActivity. A mismatched target throws
 * ClassCastException.
 */
class PlaybackRunnable(val target: Any, val position: Int, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val activity = target as VideoListActivity
                // This assumes the pager's first child is its RecyclerView.
                val recyclerView = activity.vpVideo.getChildAt(0) as RecyclerView
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

                // Start playback in the holder at this position
                if (viewHolder != null) {
                    val videoItemViewHolder = viewHolder as VideoItemViewHolder
                    videoItemViewHolder.videoPlayer!!.startPlayLogic()
                }
            }
        }
    }
}
