package app.player;

import android.content.Context;
import android.util.AttributeSet;

import com.iwantu.xx.app.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public abstract class VideoPlayerView extends GSYBaseVideoPlayer {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 获取全屏播放的控件id
    @Override
    public int getFullId() {
        return R.id.full_id;
    }

    // 获取小窗口播放的控件id
    @Override
    public int getSmallId() {
        return R.id.small_id;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // The manager gets the application context before it is returned, so it keeps no activity.
        GSYVideoManager.instance().initContext(getContext().getApplicationContext().getApplicationContext());
        return GSYVideoManager.instance();
    }

    @Override
    public final void releaseVideos() {
        // Releases the shared manager, not only this view.
        GSYVideoManager.releaseAllVideos();
    }

}
