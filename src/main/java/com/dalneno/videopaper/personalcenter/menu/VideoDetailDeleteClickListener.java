package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

import com.dalneno.corelib.util.TaskExecutor;

class VideoDetailDeleteClickListener implements View.OnClickListener{
    final VideoDetailMoreBtnActivity activity;

    VideoDetailDeleteClickListener(VideoDetailMoreBtnActivity ac){activity = ac;}

    @Override
    public void onClick(View v) {
        // The server call runs off the main thread, like the other menu actions.
        TaskExecutor.execute(new VideoDetailDeleteRunnable(this));
    }
}
