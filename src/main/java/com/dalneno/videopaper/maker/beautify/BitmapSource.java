/*
 * Declares how bitmaps are produced or read (the current one or one by id), how files are checked
 * and sized, where cache and output folders are, and how a video export starts with a handler to
 * report to.
 */
package com.dalneno.videopaper.maker.beautify;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 图片创建或读取接口
 */
public interface BitmapSource {

    Bitmap getCurrentBitmap();

    Bitmap getBitmapById(long id);

    boolean isFileExists(String fileName);

    long getFileSize(String fileName);

    String getCachePath();

    String getOutputDir();


    void exportVideo(int width, int height, Handler videoHandler, String inputPath, String outputPath, long startTime,
                     long stopTime, int prevPosition);
}
