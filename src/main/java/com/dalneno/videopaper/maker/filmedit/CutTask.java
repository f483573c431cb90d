/*
 * Cuts the chosen span out of the source video with FFmpeg on a background thread, and for
 * high-bitrate sources re-encodes it at 5000k in a second pass. It takes the source path from the
 * presenter and writes presenter.outputPath. It ends by sending exactly one message to the
 * presenter's cutHandler: successWhat on success, or 1 on any failure.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dalneno.corelib.util.FileUtils2;
import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 处理裁剪视频的任务.
 */
class CutTask implements Runnable {
    final CutPresenter presenter;
    final int successWhat;
    final int bitrate;
    final long beginMs;
    final long endMs;

    CutTask(CutPresenter presenter, int maxVideoBitrate, long beginMs, long endMs, int successWhat) {
        this.presenter = presenter;
        this.bitrate = maxVideoBitrate;
        this.beginMs = beginMs;
        this.endMs = endMs;
        this.successWhat = successWhat;
    }

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    @Override
    public void run() {
        String originalPath = presenter.originalPath;
        boolean isOverSize = presenter.isOverSizeLimit(bitrate);
        String format = "e_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date(System.currentTimeMillis()));
        // Names have one-second resolution, so two cuts in the same second share a name and -y
        // overwrites the earlier file.
        String tempOutputPath = presenter.ensureTempDir()
                + format + "_temp.mp4";
        presenter.outputPath = presenter.ensureTempDir()
                + format + ".mp4";
        // Without re-encoding, the copy pass writes the final file directly and no temp file
        // exists.
        if (!isOverSize) {
            tempOutputPath = presenter.outputPath;
        }

        String beginStr = presenter.formatTime(beginMs);
        String endStr = presenter.formatTime(endMs);
        long duration = endMs - beginMs;
        // Spans of 15000 ms or more are cut to 14000 ms; for example, 2000 to 20000 gives 18000,
        // which becomes 14000 and is formatted as "00:00:14.000".
        if (duration >= 15000) {
            duration = 14000;
        }
        String durationStr = presenter.formatTime(duration);

        boolean result = false;
        String cmd_first = String.format(
                "ffmpeg -ss %s -t %s  -i %s -vcodec copy -acodec copy -crf 10 %s -y  ",
                beginStr,
                durationStr,
                presenter.escapePath(originalPath),
                tempOutputPath);
        // The bridge returns 0 for success; this pass copies both streams without re-encoding and
        // seeks with -ss placed before -i.
        result = FFmpegBridge.jxFFmpegCMDRun(cmd_first) == 0 ? true : false;

        if (!result) {
            presenter.cutHandler.sendEmptyMessage(1);
        } else {
            String cmd_second = null;
            if (isOverSize) {
                //码率不低于5M时，再次压缩
                cmd_second = String.format("ffmpeg -threads 16 -i %s -preset ultrafast -b:v 5000k %s -y",
                        tempOutputPath,
                        presenter.outputPath);
                result = FFmpegBridge.jxFFmpegCMDRun(cmd_second) == 0
                        ? true : false;
            }

            Log.e("mira", "mira_cmd=" + (isOverSize ? cmd_second : cmd_first));

            if (result) {
                presenter.cutHandler.sendEmptyMessage(successWhat);
            } else {
                presenter.cutHandler.sendEmptyMessage(1);
            }
            // The temp file is deleted only when it differs from outputPath, and it is deleted
            // even when the second pass failed.
            if (isOverSize) {
                FileUtils2.deleteFile(tempOutputPath);
            }
        }
    }
}
