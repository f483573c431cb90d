/*
 * Replays the size page's video when it finishes by setting the same path on the video view again
 * and restarting playback.
 */
package com.dalneno.videopaper.publish.activity;

import android.media.MediaPlayer;

class PublishSizeCompletionListener implements MediaPlayer.OnCompletionListener {

    final PublishSizeActivity sizeActivity;

    PublishSizeCompletionListener(final PublishSizeActivity publishSizeActivity) {
        this.sizeActivity = publishSizeActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        sizeActivity.mVideoView.setVideoPath(sizeActivity.videoPath);
        sizeActivity.mVideoView.start();
    }

}
