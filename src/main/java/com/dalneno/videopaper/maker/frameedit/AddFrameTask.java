package com.dalneno.videopaper.maker.frameedit;

import android.util.Log;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;

/**
 * 添加边框任务.
 */
class AddFrameTask implements Runnable {
    final NextClickListener clickListener;
    final float scale;
    final int[] offsets;

    AddFrameTask(NextClickListener clickListener, float scale, int[] offset) {
        this.clickListener = clickListener;
        this.scale = scale;
        this.offsets = offset;
    }

    @Override
    public void run() {
        String imagePath = AppConstants.getBaseDir() + System.currentTimeMillis() + ".png";
        // The input video is scaled to 720*scale wide (1.5 gives 1080), then cropped to 720x1280.
        int width = (int)(720 * scale);
        // Positive offsets clamp to 0. A child shifted left by 100 crops from x 100.
        int x = offsets[0] > 0 ? 0 : -offsets[0];
        int y = offsets[1] > 0 ? 0 : -offsets[1];
        // This is a fixed name, so -y overwrites the previous result on each run.
        String output = AppConstants.getBaseDir() + "hha.mp4";
        final String cmd0 = "ffmpeg -y " +
                "-i %s -i %s " +
                "-filter_complex [0:v]scale=%d:-1,crop=%d:%d:%d:%d[out];" +
                "[0:v][1:v]overlay=0:0 %s";
        String cmd1 = String.format(cmd0, clickListener.activity.videoPath, imagePath, width, 720, 1280, x, y, output);
        Log.i("tobin","VideoAddFrame:cmd:"+cmd1);
        boolean result = FFmpegBridge.jxFFmpegCMDRun(cmd1) == 0;

        // The result goes back to the UI thread for the toast.
        AppContext.post(new FrameResultTask(this, result));
        Log.i("tobin","VideoAddFrame:cmd:result:"+result);
    }
}
