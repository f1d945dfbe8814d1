// Stand-in for GSYVideoPlayer (not served): told the playback progress while a video plays.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    // progress and secProgress in percent, currentPosition and duration in milliseconds.
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
