/*
 * Player events the manager needs; unlike the public Listener, it also carries errors and passes
 * the MediaPlayer with completion.
 */
package com.dalneno.corelib.video;

import android.media.MediaPlayer;

/**
 * Every playback event of a {@link VideoPlayer}, for {@link VideoPlayerManager}, which turns them
 * into the events of its own listeners.
 */
interface PlaybackCallback {
    void onPrepared(MediaPlayer mp);

    void onRenderingStart(MediaPlayer mp);

    void onBufferingStart(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp);
}
