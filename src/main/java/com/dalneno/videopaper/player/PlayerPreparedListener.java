/*
 * Completes preparation: marks the player prepared and no longer loading, mutes it when audio is
 * disabled, then starts playback.
 */
package com.dalneno.videopaper.player;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayer player;

    PlayerPreparedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.prepared = true;
        player.loading = false;
        if(!player.audioEnabled)
            mp.setVolume(0,0);
        // 监听器未处理时自动开始播放
        boolean invokeStartCall = true;
        if(player.listener != null)
            invokeStartCall = !player.listener.onPrepared(mp);
        if(invokeStartCall)
            player.start();
    }
}
