// Stand-in for GSYVideoPlayer (not served): the player's event callback, with the events the app listens for.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    // Playback of url was asked for; the media is being prepared.
    void onStartPrepared(String url, Object... objects);

    // The media is prepared and starts.
    void onPrepared(String url, Object... objects);

    // The media played to its end.
    void onAutoComplete(String url, Object... objects);
}
