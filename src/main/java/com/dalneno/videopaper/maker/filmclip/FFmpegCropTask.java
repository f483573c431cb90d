/*
 * Builds an ffmpeg command that applies the given video filter to the input file and writes the
 * presenter's output path, runs it through the native bridge, and reports success as message 0 or
 * failure as 1.
 */
package com.dalneno.videopaper.maker.filmclip;

import android.util.Log;

import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;

class FFmpegCropTask implements Runnable {

    final VideoClipPresenter presenter;
    final String inputPath, filter;

    FFmpegCropTask(VideoClipPresenter presenter, String inputPath, String filter) {
        this.presenter = presenter;
        this.inputPath = inputPath;
        this.filter = filter;
    }

    @Override
    public void run() {

        // For filter "crop=720:1280:0:100" this becomes "ffmpeg -i <in> -filter:v
        // crop=720:1280:0:100 -preset ultrafast -y <out>"; -y overwrites an existing output file
        // and the ultrafast preset trades file size for speed.
        String cmd = String.format("ffmpeg -i %s -filter:v %s -preset ultrafast -y %s", this.inputPath, this.filter,
                this.presenter.outputPath);
        Log.e("====", "====cmd:" + cmd);
        int result = FFmpegBridge.jxFFmpegCMDRun(cmd);
        // ffmpeg returns 0 on success; any other value counts as failure.
        boolean isSuccess = result == 0;
        if (isSuccess) {
            this.presenter.resultHandler.sendEmptyMessage(0);
        } else {
            this.presenter.resultHandler.sendEmptyMessage(1);
        }

    }
}
