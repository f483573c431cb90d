/*
 * Turns audio focus changes from AudioManager into play and pause calls on the VideoPlayer it was
 * built with. Any kind of gain resumes playback, and every kind of loss pauses it. Events are
 * ignored while the player's mediaPlayer is null.
 */
package com.dalneno.videopaper.player;

import android.media.AudioManager;

/**
 * 获取AudioManager 音频焦点
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoPlayer player;

    AudioFocusListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (player.mediaPlayer != null) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN
                    || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                player.setPlaying(true);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                player.setPlaying(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                player.setPlaying(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                player.setPlaying(false);
            }
        }
    }
}
