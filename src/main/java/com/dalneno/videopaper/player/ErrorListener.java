/*
 * Error listener bound to a VideoPlayer that returns false for every error, so MediaPlayer treats
 * it as unhandled and goes on to its completion listener.
 */
package com.dalneno.videopaper.player;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener{
    final VideoPlayer player;

    ErrorListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
