/*
 * Asks DeviceUtils whether each of three wallpaper app packages from AppConstants is installed;
 * nothing is cached, so every call asks again.
 */
package com.dalneno.corelib.util;

import android.content.Context;

import com.dalneno.corelib.config.AppConstants;

/**
 * Which video paper apps are installed.
 */
public class VideoPaperUtils {

    /** The current video paper app (AppConstants.VIDEO_PAPER_PACKAGE). */
    public static boolean isNewVideoPaperInstalled(Context context) {
        return DeviceUtils.isAppInstalled(context, AppConstants.VIDEO_PAPER_PACKAGE);
    }

    /** The older video paper app (AppConstants.LEGACY_VIDEO_PAPER_PACKAGE). */
    public static boolean isLegacyVideoPaperInstalled(Context context) {
        return DeviceUtils.isAppInstalled(context, AppConstants.LEGACY_VIDEO_PAPER_PACKAGE);
    }

    /** The second app built on this library (AppConstants.secondAppPackage). */
    public static boolean isOtherVideoPaperInstalled(Context context) {
        return DeviceUtils.isAppInstalled(context, AppConstants.secondAppPackage);
    }
}
