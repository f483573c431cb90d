package com.dalneno.videopaper.maker.frameedit;

import android.widget.Toast;

import com.dalneno.corelib.util.ToastUtils;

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
        // Runs on the UI thread. The toast shows the raw text "success" or "fail".
        String msg = success ? "success" : "fail";
        ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
    }
}
