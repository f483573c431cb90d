/*
 * Keeps a MediaPlayer's state in an int field so each operation can check it before calling the
 * player, and returns 0 for prepared-only values otherwise. While preparing, pause and resume only
 * record the intent in pauseWhenPrepared. Playing, paused and completed count as prepared, and
 * stop or releasePlayer drop the player and go back to idle. Every player call catches
 * IllegalStateException, prints it and leaves the state as it was.
 */
package com.dalneno.corelib.video;

import android.media.MediaPlayer;

/**
 * A {@link MediaPlayer} with the playback state kept beside it, so that calls are only made in
 * states where MediaPlayer accepts them (it throws IllegalStateException otherwise).
 */
public class VideoPlayerWrapper {

    /**
     * Error is the only negative value; setSoundOn leaves the player alone in this state.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_COMPLETED = 4;

    /** The media player in use, or null while nothing is loaded. */
    MediaPlayer mediaPlayer;
    /**
     * Among the methods here, only pause, resume and releasePlayer change it.
     */
    int state = STATE_IDLE;
    /** Set by pause() while the video is still preparing, so it does not start when ready. */
    boolean pauseWhenPrepared;

    /**
     * Length of the loaded video in milliseconds, or 0 while it is not prepared.
     */
    public int getDuration() {
        // The state is checked first because MediaPlayer throws for getDuration outside the
        // prepared states. Returning 0 lets callers treat 0 as "no length yet".
        if (mediaPlayer != null && isPrepared()) {
            try {
                return mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    int getCurrentPosition() {
        if (mediaPlayer != null && isPrepared()) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /**
     * Pauses a playing video; a video still preparing stays paused once it is ready.
     */
    public void pause() {
        if (state == STATE_PREPARING) {
            pauseWhenPrepared = true;
            return;
        }
        if (state == STATE_PLAYING && mediaPlayer != null) {
            try {
                mediaPlayer.pause();
                state = STATE_PAUSED;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Continues a paused video, or plays a finished one again from the start.
     */
    public void resume() {
        // Cancels a pause made while preparing, so the video starts once it is ready.
        if (state == STATE_PREPARING) {
            pauseWhenPrepared = false;
            return;
        }
        // Completed is accepted because MediaPlayer.start from the playback-completed state plays
        // again from the beginning.
        if ((state == STATE_PAUSED || state == STATE_COMPLETED) && mediaPlayer != null) {
            try {
                mediaPlayer.start();
                state = STATE_PLAYING;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops playback and frees the media player; play has to be called again afterwards.
     */
    public void stop() {
        releasePlayer();
    }

    /** Turns the sound on or off. */
    void setSoundOn(boolean soundOn) {
        // The volume is 1 or 0 on both channels, with no level in between.
        if (mediaPlayer != null && state != STATE_ERROR) {
            float volume = soundOn ? 1f : 0f;
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    boolean isPrepared() {
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    void releasePlayer() {
        // Fields are cleared before the player is touched, so the wrapper is idle even if stop
        // throws. release runs after the catch either way.
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        state = STATE_IDLE;
        pauseWhenPrepared = false;
        if (player != null) {
            try {
                // stop is called only on a playing player; a paused or preparing one goes straight
                // to release.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
        }
    }
}
