/*
 * Restarts the clip screen's video from its path when playback ends, so the preview keeps playing.
 */
package com.dalneno.videopaper.maker.filmclip;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoClipActivity activity;

    PlaybackCompletionListener(VideoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.setVideoPath(this.activity.videoUri);
        activity.videoView.start();
    }
}
