// Stand-in for GSYVideoPlayer (not served): the manager that owns the app's one media player
// (android.media.MediaPlayer) and the player view it plays for. A new prepare releases what played.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager videoManager;

    protected Context context;
    private MediaPlayer mediaPlayer;
    private GSYBaseVideoPlayer listener;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    // Stops the playing player (it goes back to its normal state) and frees the media player.
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().listener;
        instance().releaseMediaPlayer();
        if (player != null) {
            player.onCompletion();
        }
    }

    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    public void initContext(Context context) {
        this.context = context;
    }

    // Plays every later media without sound.
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    /**
     * Here the whole prepare runs on the caller's thread and streams url straight into an
     * android.media.MediaPlayer with any cache flag ignored, whereas the library posts the prepare
     * to its own handler thread and can route cached media through its proxy.
     */
    @Override
    public void prepare(String url, GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = listener;
        releaseMediaPlayer();
        if (previous != null && previous != player) {
            previous.onCompletion();
        }
        listener = player;
        MediaPlayer media = PlayerFactory.getPlayManager().createPlayer();
        mediaPlayer = media;
        media.setOnPreparedListener(mp -> {
            if (mp == mediaPlayer && listener != null) listener.onPrepared();
        });
        media.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer && listener != null) listener.onAutoCompletion();
        });
        media.setOnInfoListener((mp, what, extra) -> {
            if (mp == mediaPlayer && listener != null) listener.onInfo(what, extra);
            return false;
        });
        media.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp == mediaPlayer && listener != null) listener.onBufferingUpdate(percent);
        });
        media.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer && listener != null) listener.onError(what, extra);
            return true;
        });
        try {
            media.setDataSource(url);
            if (needMute) media.setVolume(0f, 0f);
            media.prepareAsync();
        } catch (Exception e) {
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) position);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void releaseMediaPlayer() {
        MediaPlayer media = mediaPlayer;
        mediaPlayer = null;
        listener = null;
        if (media != null) {
            media.release();
        }
    }
}
