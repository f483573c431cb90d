/*
 * Turns the crop frame into an ffmpeg crop filter, names a temp output file from the current time,
 * and runs FFmpegCropTask on a background executor; ClipResultHandler then reports to the view on
 * the UI thread. The view shares outputPath with both helpers, so it must be set before the task
 * starts.
 */
package com.dalneno.videopaper.maker.filmclip;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.widget.CropImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoClipPresenter implements VideoClipPresenterContract {

    private Context context;
    ClipViewCallback view;
    String outputPath;
    /**
     * A Handler built with no looper argument binds to the thread that creates the presenter, so
     * results are delivered there.
     */
    Handler resultHandler = new ClipResultHandler(this);
    VideoDirProvider dirProvider;

    public VideoClipPresenter(Context context, ClipViewCallback clipViewCallback) {
        this.context = context;
        this.dirProvider = new TempDirProvider();
        this.view = clipViewCallback;
    }

    @Override
    public void cropVideo(CropImageView cropView, String videoUri) {
        // Fills cropWidth, cropHeight, cropX and cropY on the crop view before they are read.
        cropView.calculateCropRect(false);
        int w = cropView.cropWidth;
        int h = cropView.cropHeight;
        // A zero-sized frame returns before loading is shown, so nothing is left spinning.
        if (h == 0 || w == 0) {
            return;
        }
        this.view.showLoading(true);
        // ffmpeg crop filter: width:height:x:y
        int x = cropView.cropX;
        int y = cropView.cropY;
        // Order is width:height:x:y, e.g. a 720x1280 frame 100 pixels from the top gives
        // "crop=720:1280:0:100".
        String filter = "crop=" + w + ":" + h + ":" + x + ":" + y;
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = df.format(new Date(System.currentTimeMillis()));
        String title = "e_" + date;
        // The name is appended straight to the folder string with no separator added, giving
        // e_<yyyyMMdd_HHmmss>_temp.mp4.
        this.outputPath = this.getTempDir() + title + "_temp.mp4";

        if (!TextUtils.isEmpty(videoUri)) {
            TaskExecutor.execute(new FFmpegCropTask(this, videoUri, filter));
        }

    }


    /**
     * The folder is made here, before ffmpeg writes the crop into it.
     */
    public String getTempDir() {
        String dir = dirProvider.getTempDir();
        FileUtils2.createDirectory(dir);
        return dir;
    }

    /**
     * The flag is not read; this always opens the editor with the uncropped video and closes the
     * clip screen.
     */
    @Override
    public void onCropFinished(boolean isSuccess) {
        view.openActivity(VideoEditActivity.class);
        view.closeActivity();
    }
}
