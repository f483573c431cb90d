/*
 * Handles a tap on the privacy entry by passing a VideoDetailSetPrivateRunnable to TaskExecutor;
 * the runnable reads the video fields through this listener.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

import com.dalneno.corelib.util.TaskExecutor;

class VideoDetailSetPrivateClickListener implements View.OnClickListener {
    final VideoDetailMoreBtnActivity activity;

    VideoDetailSetPrivateClickListener(VideoDetailMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        TaskExecutor.execute(new VideoDetailSetPrivateRunnable(this));
    }

}
