/*
 * Hides the VideoPlayer's loading indicator when MediaPlayer reports that the first video frame
 * has rendered or that buffering has ended.
 */
package com.dalneno.videopaper.player;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayer player;

    InfoListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
            player.hideLoading();
            if(player.listener != null) {
            }
        }else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
            if(player.listener != null) {
            }
        }
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
            player.hideLoading();
        }

        // Returning false tells MediaPlayer that this listener did not handle the info event,
        // whichever branch ran.
        return false;
    }
}
