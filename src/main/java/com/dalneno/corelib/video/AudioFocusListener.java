/*
 * Passes audio focus changes on to a VideoPlayer. Every change is stored in player.focusState, and
 * the gain codes call onFocusChanged(true). The three loss codes call onFocusChanged(false) and
 * then clear player.hasFocus. Any other code only updates focusState, and gains never set hasFocus
 * back to true here.
 */
package com.dalneno.corelib.video;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoPlayer player;

    AudioFocusListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        player.focusState = focusChange;
        Log.e("VideoLaucherPlayer", "a focus = " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                player.onFocusChanged(false);
                player.hasFocus = false;
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
                player.onFocusChanged(true);
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS: {
                // hasFocus is cleared after the callback, so onFocusChanged still sees the old
                // value.
                player.onFocusChanged(false);

                player.hasFocus = false;
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                player.onFocusChanged(false);
                player.hasFocus = false;
                break;
            }
        }
    }
}
