package app.player;

import android.content.Context;
import android.util.AttributeSet;

import app.player.manager.PlayerConfig;
import app.player.manager.VideoPlayerHolder;
import com.iwantu.xx.app.R;

public abstract class VideoPlayerView extends StandardVideoPlayer {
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
    public VideoManager getGSYVideoManager() {
        // The holder gets the application context before it is returned, so it keeps no activity.
        PlayerConfig manager = VideoPlayerHolder.getInstance();
        Context applicationContext = getContext().getApplicationContext();
        manager.context = applicationContext.getApplicationContext();
        return VideoPlayerHolder.getInstance();
    }

    @Override
    public final void releasePlayer() {
        // Releases the shared holder, not only this view.
        VideoPlayerHolder.release();
    }

}
