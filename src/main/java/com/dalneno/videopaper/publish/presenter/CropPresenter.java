/*
 * Builds an ffmpeg crop filter from the rectangle selected in a CropImageView and runs the crop on
 * a background executor, writing to a timestamped mp4 in the temp video folder. crop sets
 * outputPath before queuing FfmpegCropTask, which reads that field when it builds its command. The
 * task reports through handler, and CropHandler then updates callback.
 */
package com.dalneno.videopaper.publish.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.maker.widget.CropImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>视频裁剪业务类</p>
 */

public class CropPresenter {
    PublishPreviewView callback;
    /**
     * Handler's no-Looper constructor binds to the thread that creates the presenter, so results
     * arrive on that thread.
     */
    Handler handler = new CropHandler(this);
    String outputPath;

    public CropPresenter(PublishPreviewView callback) {
        this.callback = callback;
    }

    public void crop(CropImageView view, String input) {
        view.calculateCropRect(false);
        final int cropWidth = view.cropWidth;
        final int cropHeight = view.cropHeight;
        // A zero width or height means no area is selected, so no loading is shown and no task
        // starts.
        if (cropHeight != 0 && cropWidth != 0) {
            callback.setLoading(true);
            final int cropLeft = view.cropX;
            final int cropTop = view.cropY;
            // For a 720x480 area at x 40, y 100 this gives crop=720:480:40:100.
            final String filter = "crop=" + cropWidth + ":" + cropHeight + ":" + cropLeft + ":" + cropTop;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String prefix = "e_";
            String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            outputPath = getTempVideoDir() + prefix + time + "_temp.mp4";
            if (!TextUtils.isEmpty(input)) {
                TaskExecutor.execute(new FfmpegCropTask(this, input, filter));
            }
        }
    }

    /**
     * The folder is made here, before ffmpeg writes the crop into it.
     */
    private String getTempVideoDir() {
        FileUtils2.createDirectory(AppConstants.SOURCE_TEMP_VIDEO_DIR);
        return AppConstants.SOURCE_TEMP_VIDEO_DIR;
    }

}
