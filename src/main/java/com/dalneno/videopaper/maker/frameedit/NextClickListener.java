/*
 * Starts adding the frame off the UI thread when Next is tapped.
 */
package com.dalneno.videopaper.maker.frameedit;

import android.view.View;

import com.dalneno.corelib.util.TaskExecutor;

/**
 * 点击“下一步”，开始叠加边框图片.
 */
class NextClickListener implements View.OnClickListener {
    final VideoAddFrameActivity activity;

    NextClickListener(VideoAddFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The scale and a fresh offset array are read at click time, so later touches do not
        // change the running task.
        final float scale = activity.touchLayout.getScale();
        final int[] offset = activity.touchLayout.getOffset();
        TaskExecutor.execute(new AddFrameTask(this, scale, offset));
    }
 }
