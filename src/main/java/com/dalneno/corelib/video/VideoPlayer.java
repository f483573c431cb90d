package com.dalneno.corelib.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Shared video player. It records the audio-focus changes reported to its
 * {@link AudioFocusListener}, pauses playback while the focus is lost and resumes it when the
 * focus comes back.
 */
public class VideoPlayer {

    private static final int MSG_RESUME = 1000;
    /** Delay between a screen resuming and the player taking the audio focus again. */
    private static final long RESUME_DELAY = 500;

    private static VideoPlayer instance;
    private static PlayerHandler handler;

    /** The last focus code reported by the listener. */
    int focusState;
    /** Whether the player holds the audio focus. */
    boolean hasFocus;
    /** The media player in use, or null while nothing is loaded. */
    MediaPlayer mediaPlayer;

    private final AudioFocusListener focusListener = new AudioFocusListener(this);
    /** Set when a focus loss paused playback, so only that pause is undone on a gain. */
    private boolean pausedByFocusLoss;

    public static synchronized VideoPlayer getInstance() {
        if (instance == null) {
            instance = new VideoPlayer();
        }
        return instance;
    }

    /**
     * Called when a screen that plays video resumes: after a short delay the shared player takes
     * the audio focus again. Must be called on a thread with a looper (the UI thread).
     */
    public static void onResume(Context context) {
        if (handler == null) {
            handler = new PlayerHandler();
        }
        handler.removeMessages(MSG_RESUME);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_RESUME, context), RESUME_DELAY);
    }

    /**
     * Runs the delayed part of {@link #onResume(Context)}: requests the audio focus when a video
     * is loaded and the focus is not held.
     */
    static void handleDelayed(Context context) {
        VideoPlayer player = getInstance();
        if (context != null && player.mediaPlayer != null && !player.hasFocus) {
            player.requestAudioFocus(context);
        }
    }

    private void requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onFocusChanged(true);
        }
    }

    /**
     * A loss pauses a playing video; a gain marks the focus held and resumes a video that a loss
     * paused.
     */
    void onFocusChanged(boolean gained) {
        if (gained) {
            hasFocus = true;
        }
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (gained) {
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false;
                    mediaPlayer.start();
                }
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedByFocusLoss = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
