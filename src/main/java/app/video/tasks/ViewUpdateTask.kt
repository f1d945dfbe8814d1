/*
 * Runnable whose type picks the job. Type 0 treats target as the feed fragment and value as an
 * adapter position, and starts playback there. Any other type treats target as the publish
 * activity and value as upload progress.
 */
package app.video.tasks

import androidx.recyclerview.widget.RecyclerView
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.activity.PublishActivity
import videofeed.VideoItemViewHolder

class ViewUpdateTask(val target: Any, val value: Int, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The pager's first child is taken as its inner RecyclerView. Playback starts only
                // if the holder at that position is bound.
                val recyclerView = (target as VideoFeedFragment).viewPager.getChildAt(0) as RecyclerView
                val holder = recyclerView.findViewHolderForAdapterPosition(value)
                if (holder != null) {
                    (holder as VideoItemViewHolder).videoPlayer.startPlayLogic()
                }
            }
            else -> {
                val activity = target as PublishActivity
                // Equal values are ignored, so posting 40 twice shows the progress once, and a
                // repeated 100 does not re-run the finish path.
                if (activity.uploadProgress != value) {
                    activity.uploadProgress = value
                    // 100 表示上传完成，负数表示上传失败，其余为进度
                    if (value == 100) {
                        activity.showToast(activity.getString(R.string.str_upload_video_success))
                        // On success it deletes the local video file if one is set, posts
                        // UP_LOAD_SUCCESS, hides the loading view and closes the activity.
                        activity.videoFile?.delete()
                        LiveEventBus.get<Boolean>("UP_LOAD_SUCCESS").post(true)
                        activity.hideLoading()
                        activity.finish()
                    } else if (value < 0) {
                        activity.hideLoading()
                        activity.showToast(activity.getString(R.string.str_upload_video_error_2))
                    } else {
                        // For value 40, the loading text is the upload string formatted with "40".
                        activity.showLoading(
                            String.format(activity.getString(R.string.str_upload_video_1), value.toString()),
                            false
                        )
                    }
                }
            }
        }
    }
}
