/*
 * Runnable that shows or hides the follow icon on the video item at one adapter position. Type 0
 * looks the item up in the feed fragment's viewPager; any other type uses the video list
 * activity's vpVideo. Both branches take the pager's first child as its RecyclerView and skip
 * positions with no bound holder.
 */
package app.video.tasks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormevan.lib_base.activity.VideoListActivity
import videofeed.VideoItemViewHolder

class VisibilityTask(
    val target: Any,
    val position: Int,
    val hidden: Boolean,
    val type: Int
) : Runnable {
    override fun run() {
        when(type){
            0 -> {
                val recyclerView = (target as VideoFeedFragment).viewPager.getChildAt(0) as RecyclerView
                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                // INVISIBLE rather than GONE keeps the follow icon's layout space.
                if (holder != null) {
                    (holder as VideoItemViewHolder).followIcon.visibility =
                        if (hidden) View.INVISIBLE else View.VISIBLE
                }
            }
            else ->{
                // The lookup is the same as in type 0, but goes through the activity's pager.
                val recyclerView = (target as VideoListActivity).vpVideo.getChildAt(0) as RecyclerView
                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    (holder as VideoItemViewHolder).followIcon.visibility =
                        if (hidden) View.INVISIBLE else View.VISIBLE
                }
            }
        }

    }
}
