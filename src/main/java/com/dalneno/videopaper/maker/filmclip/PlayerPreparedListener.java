/*
 * Starts playback as soon as the media player is prepared and sets it to loop.
 */
package com.dalneno.videopaper.maker.filmclip;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoClipActivity activity;

    PlayerPreparedListener(VideoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }
}
