/*
 * Buffering listener bound to a VideoPlayer; onBufferingUpdate ignores the percentage, so
 * buffering progress changes nothing.
 */
package com.dalneno.videopaper.player;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer player;

    BufferingListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
