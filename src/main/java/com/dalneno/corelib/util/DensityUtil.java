/*
 * Converts dp and sp to pixels and reads screen and status bar sizes from the context's resources.
 * The values follow the current configuration, so they change after rotation or a font-size
 * change.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversion and screen size, from the context's display metrics.
 */
public class DensityUtil {

    /** Pixels for dp density-independent pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; for example, 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * density + 0.5f);
    }

    /** Pixels for sp scaled pixels, rounded to the nearest pixel. */
    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so the same sp gives more pixels under a
        // larger font setting.
        return (int) (sp * scaledDensity + 0.5f);
    }

    /** Width of the display in pixels in the current orientation. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Height of the display in pixels in the current orientation. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Height of the system status bar in pixels, or 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name; an identifier of 0 means no such
        // resource exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
