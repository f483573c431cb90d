package com.dalneno.videopaper.maker.frameedit;

import android.content.Intent;
import android.widget.Toast;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;

/**
 * 边框添加结果.
 */
class FrameResultTask implements Runnable{
    final AddFrameTask task;
    final boolean success;

    FrameResultTask(AddFrameTask addFrameTask, boolean result) {
        this.task = addFrameTask;
        this.success = result;
    }

    @Override
    public void run() {
        // Runs on the UI thread. The toast shows the raw text "success" or "fail"; a framed video
        // goes on to the cover step.
        String msg = success ? "success" : "fail";
        ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
        if (success) {
            VideoAddFrameActivity activity = task.clickListener.activity;
            Intent intent = new Intent(activity, BeautifyActivity.class);
            intent.putExtra(BeautifyActivity.VIDEO_URI, task.output);
            intent.putExtra(BeautifyActivity.ORIGIN_VIDEO_URI, activity.videoPath);
            ActivityJumpUtils.startActivity(activity, intent);
            activity.finish();
        }
    }
}
