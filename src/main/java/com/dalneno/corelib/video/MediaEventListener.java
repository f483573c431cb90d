/*
 * One object serves as all five listeners of a MediaPlayer and hands each event to the matching
 * handle method of its VideoPlayer. The VideoPlayer then drops events from a player it no longer
 * holds.
 */
package com.dalneno.corelib.video;

import android.media.MediaPlayer;

/**
 * Hands the events of the media player to its {@link VideoPlayer}.
 */
class MediaEventListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    final VideoPlayer player;

    MediaEventListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.handlePrepared(mp);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only the info code is passed on; the extra value is dropped.
        player.handleInfo(mp, what);
        // Returning false reports the info as unhandled, leaving MediaPlayer's own handling
        // unchanged.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.handleCompletion(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.handleError(mp, what, extra);
        // Handled: MediaPlayer does not call onCompletion after the error.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        player.handleVideoSize(mp, width, height);
    }
}
