/*
 * Static helpers for head images; none holds state. decodeFile measures the file's bounds and then
 * decodes it subsampled. scaleBitmap and toRoundBitmap each return a new bitmap and leave the
 * source untouched. recycle frees a bitmap once, and callers own every bitmap returned.
 */
package com.dalneno.videopaper.personalcenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers of the profile screens: decoding, scaling, rounding and recycling head images.
 */
public class BitmapUtils {

    /**
     * Decodes the image file, subsampled by a power of two so that it is not needlessly larger
     * than maxWidth x maxHeight.
     *
     * @return the bitmap, or null when the file is missing or not an image
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file leaves the size unset or non-positive, so null is returned
        // before the real decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the halved image still covers both limits; e.g. 4000x3000
        // with limits 800x600 gives 2 (2000x1500), then 4 (1000x750), then stops before 8
        // (500x375). The decoded image is therefore never smaller than the limits unless the
        // source already was.
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap scaled to exactly width x height; the source is left as it is. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap scaled to a square of size x size pixels. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float size) {
        // The size is rounded to whole pixels; e.g. 47.5 becomes 48.
        return scaleBitmap(bitmap, Math.round(size), Math.round(size));
    }

    /**
     * A copy of the bitmap with corners rounded by the given radius; half the width or more
     * gives a circle (an ellipse for a non-square bitmap).
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        // The radius is clamped to half the shorter side; e.g. a 200x100 bitmap with radius 80
        // uses 50.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        canvas.drawRoundRect(new RectF(rect), r, r, paint);
        // SRC_IN keeps the source's pixels only where the rounded rectangle was drawn and leaves
        // the rest transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Draws the full source unscaled into the mask; the source bitmap is not recycled.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** Recycles the bitmap unless it is null or already recycled. */
    public static void recycle(Bitmap bitmap) {
        // The check makes repeated or null calls harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
