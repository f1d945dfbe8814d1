/*
 * Runnable that pushes a like state to the video item at one adapter position in the fragment's
 * pager.
 */
package app.video.tasks

import androidx.recyclerview.widget.RecyclerView
import videofeed.VideoItemViewHolder

class FeedLikeStateTask(
    val target: VideoFeedFragment,
    val position: Int,
    val liked: Boolean
) : Runnable {
    override fun run() {
        val recyclerView = target.viewPager.getChildAt(0) as RecyclerView
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        // A null holder means that position is not currently bound, so the update is dropped.
        if (holder != null) {
            (holder as VideoItemViewHolder).updateLikeState(liked)
        }
    }
}
