/*
 * Forwards each event of the shared player to the handle method of the same name on
 * VideoPlayerManager, adding nothing of its own.
 */
package com.dalneno.corelib.video;

import android.media.MediaPlayer;

/**
 * Hands the events of the shared player to {@link VideoPlayerManager}.
 */
class ManagerPlaybackCallback implements PlaybackCallback {

    /**
     * The manager owns this callback and receives every player event through it.
     */
    final VideoPlayerManager manager;

    ManagerPlaybackCallback(VideoPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        manager.handlePrepared(mp);
    }

    @Override
    public void onRenderingStart(MediaPlayer mp) {
        manager.handleRenderingStart(mp);
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        manager.handleBufferingStart(mp);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        manager.handleCompletion(mp);
    }

    @Override
    public void onError(MediaPlayer mp) {
        manager.handleError(mp);
    }
}
