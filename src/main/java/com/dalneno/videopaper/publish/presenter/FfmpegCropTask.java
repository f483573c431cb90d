/*
 * Runs one ffmpeg command through the native bridge to apply CropPresenter's crop filter, and -y
 * overwrites any file already at outputPath. A return code of 0 is sent to the presenter's handler
 * as message 0 and any other code as 1, so CropHandler reports the result on the handler's thread.
 */
package com.dalneno.videopaper.publish.presenter;

import android.util.Log;

import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;

class FfmpegCropTask implements Runnable {

    final CropPresenter presenter;
    final String inputPath;
    final String filter;

    FfmpegCropTask(CropPresenter presenter, String inputPath, String filter) {
        this.presenter = presenter;
        this.inputPath = inputPath;
        this.filter = filter;
    }

    @Override
    public void run() {
        String cmd = String.format("ffmpeg -i %s -filter:v %s -preset ultrafast -y %s", inputPath, filter, presenter.outputPath);
        Log.e("====", "====cmd:" + cmd);
        boolean result = FFmpegBridge.jxFFmpegCMDRun(cmd) == 0;
        if (result) {
            presenter.handler.sendEmptyMessage(0);
        } else {
            presenter.handler.sendEmptyMessage(1);
        }
    }
}
