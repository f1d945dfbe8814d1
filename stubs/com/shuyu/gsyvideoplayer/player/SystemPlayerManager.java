// Stand-in for GSYVideoPlayer (not served): the play engine on the system android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.media.MediaPlayer;

public class SystemPlayerManager {
    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
