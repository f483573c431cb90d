/*
 * Starts the size page's video as soon as the player is prepared and turns on looping so it
 * repeats.
 */
package com.dalneno.videopaper.publish.activity;

import android.media.MediaPlayer;

class PublishSizePreparedListener implements MediaPlayer.OnPreparedListener {

    final PublishSizeActivity sizeActivity;

    PublishSizePreparedListener(final PublishSizeActivity publishSizeActivity) {
        this.sizeActivity = publishSizeActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }

}
