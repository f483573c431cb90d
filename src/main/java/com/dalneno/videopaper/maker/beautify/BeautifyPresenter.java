/*
 * Drives the cover-picking screen for a BeautifyView. It sizes and starts thumbnail extraction,
 * runs frame decoding and cover saving on TaskExecutor, and routes results back through UiHandler
 * to the view on the thread that built the presenter. Messages with what 0 carry a FrameInfo
 * thumbnail and messages with what 1 carry a decoded Bitmap. Back navigation opens
 * RecorderActivity or VideoEditActivity depending on origin, forward navigation opens the upload
 * screen, and each back path then asks the view to finish.
 */
package com.dalneno.videopaper.maker.beautify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.maker.filmedit.FrameInfo;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.filmedit.VideoEditAdapter;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;

public class BeautifyPresenter implements BeautifyCache {
    BitmapSource mediaSource;
    private Context context;
    BeautifyView view;
    UiHandler uiHandler;

    public BeautifyPresenter(Context context, BeautifyView view) {
        this.context = context;
        mediaSource = new BeautifyMediaSource(context);
        uiHandler = new UiHandler(view);
        this.view = view;
    }

    @Override
    public String getPathByName(String videoTitle) {
        // Each thumbnail is a tenth of the screen width wide and 55 dp high; for example, a 1080
        // px screen gives thumbnails 108 px wide.
        int fileWidth = DensityUtil.getScreenWidth(context) / 10;
        int fileHeight = DensityUtil.dip2px(context, 55.0F);
        view.setStripHeight(fileHeight);
        long duration = mediaSource.getFileSize(videoTitle);
        int maxCount = 0;
        // Videos under 10 s, including an unknown duration returned as 0, get 10 thumbnails;
        // longer ones get one per second, so 25,400 ms gives 25.
        if (duration < 10000) {
            maxCount = 10;
        } else {
            maxCount = (int) (duration / 1000f);
        }
        // Extraction covers the whole video from 0 ms and writes to the cache path that clearAll
        // later empties.
        mediaSource.exportVideo(fileWidth, fileHeight, uiHandler, videoTitle, mediaSource.getCachePath(), 0, duration, maxCount);
        // Always returns null; thumbnails arrive later through uiHandler.
        return null;
    }

    @Override
    public void clearAll() {
        FileUtils2.clearDirectory(mediaSource.getCachePath());
    }

    @Override
    public boolean hasEntry(String filePath) {
        return mediaSource.isFileExists(filePath);
    }

    @Override
    public void saveFile(String originVideoUri, String videoUri, int origin) {
        // With origin 1 the recorder is reopened; any other value reopens the editor with the
        // current video path and the gallery flag. Both branches then call refresh, which finishes
        // the view.
        if (origin == 1) {
            Intent intent = new Intent(context, RecorderActivity.class);
            ActivityJumpUtils.startActivity(context, intent);
            view.refresh();
        } else {
            Intent intent = new Intent(context, VideoEditActivity.class);
            intent.putExtra("param_video_path", videoUri);
            intent.putExtra("param_gogalleryimage", view.isEditing());
            ActivityJumpUtils.startActivity(context, intent);
            view.refresh();
        }
    }

    @Override
    public int getCount() {
        // Number of thumbnail slots: the strip width from getRatio divided by 10, with the
        // fraction dropped.
        return (int) (view.getRatio() / 10.0f);
    }

    @Override
    public int getIndexById(long id) {
        // Loading is hidden again when the ThumbnailTask's what-1 message reaches UiHandler; the
        // return value is always 0.
        view.showLoading(true);
        TaskExecutor.execute(new ThumbnailTask(this, id));
        return 0;
    }

    @Override
    public int getCapacity() {
        // Shows loading and runs BitmapMessageTask in the background; always returns 0.
        view.showLoading(true);
        TaskExecutor.execute(new BitmapMessageTask(this));
        return 0;
    }

    @Override
    public void saveBitmap(String videoUri, Bitmap bitmap, int origin, String originVideoUri) {
        // Loading stays visible while SaveBitmapTask runs in the background.
        view.showLoading(true);
        TaskExecutor.execute(new SaveBitmapTask(this, bitmap, videoUri, origin, originVideoUri));
    }


    /**
     * Opens the upload screen by a class name string, forwarding the video, the saved cover path,
     * origin, the pre-edit path and the gallery flag.
     */
    void startUploadActivity(String videoUri, String coverUri, int origin, String originVideoUri) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.dalneno.videopaper.activity.UploadComposeActivity");
        intent.putExtra("extra_data_source", videoUri);
        intent.putExtra("extra_data_thumb", coverUri);
        intent.putExtra(BeautifyActivity.EXTRA_ORIGIN, origin);
        intent.putExtra(BeautifyActivity.ORIGIN_VIDEO_URI, originVideoUri);
        intent.putExtra("param_gogalleryimage", view.isEditing());
        ActivityJumpUtils.startActivity(context, intent);
    }


    /**
     * 当在合成时发现是空白的缩略图，就用上一个的截图填充
     */
    private static final void copyLastFrame(FrameInfo frameInfo, VideoEditAdapter adapter) {
        // Only a frame without a path is patched, and only when the adapter already has items; its
        // time is copied along with the path, so tapping it selects the same frame as the previous
        // thumbnail.
        if (adapter == null || frameInfo == null || frameInfo.path != null || adapter.getCount() <= 0) {
            return;
        }
        FrameInfo preFrameInfo = adapter.getItem(adapter.getCount() - 1);
        if (preFrameInfo != null) {
            frameInfo.path = preFrameInfo.path;
            frameInfo.timeMs = preFrameInfo.timeMs;
        }
    }

    /**
     * Built without a Looper argument in the presenter constructor, so messages run on the thread
     * that created the presenter.
     */
    static class UiHandler extends Handler {

        private final BeautifyView view;

        UiHandler(BeautifyView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(final Message msg) {
            BeautifyView view = this.view;
            if (view != null) {
                // what 0 is a thumbnail: it is filled from the previous item when empty and then
                // added through setEditAdapter.
                if (msg.what == 0) {
                    FrameInfo frameInfo = (FrameInfo) msg.obj;
                    copyLastFrame(frameInfo, view.getEditAdapter());
                    view.setEditAdapter(frameInfo);
                }
                // what 1 is a decoded frame; a null bitmap keeps the current cover but still hides
                // the loading view.
                if (msg.what == 1) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        view.showBitmap(bitmap);
                    }
                    view.showLoading(false);
                }

            }
        }
    }
}
