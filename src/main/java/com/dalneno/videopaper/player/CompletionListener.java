/*
 * Completion listener bound to a VideoPlayer whose onCompletion takes no action, so the end of
 * playback triggers nothing here.
 */
package com.dalneno.videopaper.player;

import android.media.MediaPlayer;

/**
 * 播放结束.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    CompletionListener(VideoPlayer player) {
        this.player = player;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
