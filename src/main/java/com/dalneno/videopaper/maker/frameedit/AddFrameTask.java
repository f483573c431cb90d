/*
 * Burns the maker_frame drawable onto the user's video. It renders the drawable into a 720x1280
 * PNG, then runs one FFmpeg command that scales the video, crops a 720x1280 window at the dragged
 * offset and overlays the PNG. The temporary PNG is deleted afterwards, and a FrameResultTask is
 * posted with the outcome.
 */
package com.dalneno.videopaper.maker.frameedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videomaker.R;
import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 添加边框任务.
 */
class AddFrameTask implements Runnable {
    final NextClickListener clickListener;
    final float scale;
    final int[] offsets;
    /** The framed video, set when the task runs. */
    String output;

    AddFrameTask(NextClickListener clickListener, float scale, int[] offset) {
        this.clickListener = clickListener;
        this.scale = scale;
        this.offsets = offset;
    }

    @Override
    public void run() {
        String imagePath = AppConstants.getBaseDir() + File.separator + System.currentTimeMillis() + ".png";
        // A scale below 1 is raised to 1, so the scaled video stays at least 720 wide; scale 1.5
        // gives width 1080 and scale 0.8 gives 720.
        int width = (int)(720 * Math.max(scale, 1f));
        // A positive offset crops from the edge, while a negative offset such as -60 starts the
        // crop 60 pixels in.
        int x = offsets[0] > 0 ? 0 : -offsets[0];
        int y = offsets[1] > 0 ? 0 : -offsets[1];
        // The output name is fixed, so each run overwrites the previous result.
        output = AppConstants.getBaseDir() + File.separator + "hha.mp4";
        // The scaled and cropped video is the base the frame is laid over.
        final String cmd0 = "ffmpeg -y " +
                "-i %s -i %s " +
                "-filter_complex [0:v]scale=%d:-1,crop=%d:%d:%d:%d[out];" +
                "[out][1:v]overlay=0:0 %s";
        String cmd1 = String.format(cmd0, clickListener.activity.videoPath, imagePath, width, 720, 1280, x, y, output);
        Log.i("tobin","VideoAddFrame:cmd:"+cmd1);
        // If writing the PNG fails, short-circuit evaluation skips FFmpeg and the result is false.
        boolean result = writeOverlay(imagePath) && FFmpegBridge.jxFFmpegCMDRun(cmd1) == 0;
        new File(imagePath).delete();

        AppContext.post(new FrameResultTask(this, result));
        Log.i("tobin","VideoAddFrame:cmd:result:"+result);
    }

    /**
     * Writes the frame laid over the 720x1280 video, the maker_frame drawable, as a PNG.
     */
    private boolean writeOverlay(String path) {
        Bitmap overlay = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Drawable frame = clickListener.activity.getResources().getDrawable(R.drawable.maker_frame);
        frame.setBounds(0, 0, 720, 1280);
        frame.draw(new Canvas(overlay));
        FileUtils2.createDirectory(AppConstants.getBaseDir());
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                return overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
