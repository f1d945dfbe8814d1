// Stand-in for GSYVideoPlayer (not served): what a player view asks of the manager that owns the
// one media player.
package com.shuyu.gsyvideoplayer.video.base;

import android.view.Surface;

public interface GSYVideoViewBridge {
    // The player now playing (null when none).
    GSYBaseVideoPlayer listener();

    // Releases what plays, then prepares url for player; player hears onPrepared/onAutoCompletion.
    void prepare(String url, GSYBaseVideoPlayer player);

    void setDisplay(Surface surface);

    void start();

    void pause();

    void seekTo(long position);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void releaseMediaPlayer();
}
