/*
 * Pulls evenly spaced frames from a video between start and end milliseconds, shrinks each to the
 * target width and saves it as a JPEG. It posts a FrameInfo with the frame's path and time to the
 * handler as what 0, one message per frame. start() runs the work stored by the longer constructor
 * on TaskExecutor, and extractFrames can also be called directly. stop() sets a flag that is
 * checked before each frame, so a running loop ends after the frame in progress.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalneno.corelib.util.TaskExecutor;

/**
 * 视频帧提取器.
 */
public class FrameExtractor {
    private int targetWidth;
    private int targetHeight;
    private Handler handler;
    /**
     * Written by stop() on the caller's thread and read by the extraction loop, hence volatile.
     */
    private volatile boolean stopped;
    private String inputPath;
    private String targetDir;
    private long start;
    private long end;
    private int frameCount;

    public FrameExtractor(int width, int height, Handler handler) {
        this.handler = handler;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    /**
     * Keeps the arguments of extractFrames for {@link #start()}.
     */
    public FrameExtractor(int width, int height, Handler handler, String inputPath, String targetDir, long start,
                          long end, int frameCount) {
        this(width, height, handler);
        this.inputPath = inputPath;
        this.targetDir = targetDir;
        this.start = start;
        this.end = end;
        this.frameCount = frameCount;
    }

    /**
     * Runs extractFrames with the constructor's arguments on a background thread.
     */
    public void start() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                extractFrames(inputPath, targetDir, start, end, frameCount);
            }
        });
    }

    /**
     * A frame that cannot be decoded is still sent, with a null path.
     */
    public void extractFrames(String inputPath, String targetDir, long start, long end, int frameCount) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // frameCount must be at least 2, because with 1 the integer division by zero throws.
        // Example: 0 to 10000 ms with 11 frames gives a step of 1000.
        final long step = (end - start) / (frameCount - 1);
        long fTime = 0;
        String path = null;
        for (int i = 0; i < frameCount; i++) {
            if (stopped) {
                Log.d("ExtractFrame", "-------ok-stop-stop-->>>>>>>>>");
                release(retriever);
                break;
            }
            fTime = i * step + start;
            // The last frame is pulled back from end: by 800 ms when step exceeds 1000, otherwise
            // by 2 ms. With 11 frames over 0 to 10000 it lands at 9998; with 6 frames (step 2000)
            // it lands at 9200.
            if (i == frameCount - 1) {
                if (step > 1000) {
                    path = saveFrameAt(retriever, end - 800, targetDir);
                    sendFrame(path, end - 800);
                } else {
                    path = saveFrameAt(retriever, end - 2, targetDir);
                    sendFrame(path, end - 2);
                }
            } else {
                path = saveFrameAt(retriever, fTime, targetDir);
                sendFrame(path, fTime);
            }
        }
        release(retriever);
    }

    /**
     * MediaMetadataRetriever.release declares IOException on newer SDKs; a failed release is only
     * logged.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFrame(String path, long time) {
        FrameInfo frameInfo = new FrameInfo();
        frameInfo.path = path;
        frameInfo.timeMs = time;

        Message handlerMsg = handler.obtainMessage(0);
        handlerMsg.obj = frameInfo;
        handler.sendMessage(handlerMsg);
    }

    private String saveFrameAt(MediaMetadataRetriever retriever, long timeMs, String targetDir) {
        // getFrameAtTime takes microseconds, hence the multiplication by 1000; OPTION_CLOSEST_SYNC
        // returns the nearest sync frame, which may lie away from the requested time.
        Bitmap sourceBitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String path = null;

        if (sourceBitmap != null) {
            Bitmap bitmap = scaleBitmap(sourceBitmap);
            String filename = System.currentTimeMillis() + "_" + timeMs + ".jpeg";
            path = ImageSaver.saveBitmap(bitmap, targetDir, filename);

            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return path;
    }

    /**
     * 压缩图片.
     * @param sourceBitmap 输入bitmap
     * @return 输出bitmap
     */
    private Bitmap scaleBitmap(Bitmap sourceBitmap) {
        Bitmap target = null;
        if (sourceBitmap != null) {
            int srcWidth = sourceBitmap.getWidth();
            int srcHeight = sourceBitmap.getHeight();
            // Only targetWidth is used, and the same factor goes on both axes to keep the aspect
            // ratio: 1080x1920 with targetWidth 90 scales by 1/12 to 90x160.
            float scaleRatio = (float) targetWidth / srcWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);
            target = Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, matrix, true);

            // The full-size source is recycled here, so callers must not use it after this call.
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
        }
        return target;
    }

    public void stop() {
        stopped = true;
    }
}
