/*
 * Runnable that, each time it runs, makes the player view's loading progress indicator visible and
 * changes nothing else.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

class DelayedShowRunnable implements Runnable {

    final VideoPlayerView playerView;

    DelayedShowRunnable(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.loadingProgress.setVisibility(View.VISIBLE);
    }
}
