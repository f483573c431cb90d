/*
 * Passes video size changes from MediaPlayer on to the VideoPlayer's listener, and does nothing
 * when no listener is set.
 */
package com.dalneno.videopaper.player;

import android.media.MediaPlayer;

/***
 * 视频尺寸变化
 */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener{
    final VideoPlayer player;

    VideoSizeListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if(player.listener != null)
            player.listener.onVideoSizeChanged(mp, width, height);
    }
}
