/*
 * Compresses a bitmap to a JPEG file and reports the outcome as a path, or null on any failure. It
 * creates the target folder first. The stream is closed in the finally block, whatever happens.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes thumbnails to disk.
 */
public class ImageSaver {

    /**
     * Saves the bitmap as a JPEG named fileName in dir, creating dir if needed. Returns the file's
     * path, or null when bitmap is null or the file cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        // A null dir is rejected as well as a null bitmap.
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        // mkdirs runs only when the folder is missing. If it still fails, there is nowhere to
        // write.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            // Quality 80 of 100. A false result from compress is treated as a failure, like an
            // exception.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
