package com.dalneno.videopaper.presenter;

/**
 * Playback events, with progress and size each given as two ints.
 */
public interface PlaybackCallback {

    void onPlayStart();

    void onPlayComplete();

    void onProgressChanged(int i, int i2);

    void onVideoSizeChanged(int i, int i2);

    void onError(int i);

}
