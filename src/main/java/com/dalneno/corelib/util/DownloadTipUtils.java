/*
 * Reads the stored no-tip time from SettingsManager to decide whether the set-as-wallpaper
 * reminder is shown.
 */
package com.dalneno.corelib.util;

import android.content.Context;

import com.dalneno.corelib.config.SettingsManager;

/**
 * Whether to remind the user to set a downloaded video as wallpaper.
 */
public class DownloadTipUtils {

    /**
     * True while the user has not chosen "don't remind me again" (SettingsManager.getNoTipTime
     * is 0).
     */
    public static boolean shouldTip(Context context) {
        // The instance is obtained with the context before the static getter reads the setting;
        // the returned object itself is not needed.
        SettingsManager.getInstance(context);
        return SettingsManager.getNoTipTime() == 0L;
    }
}
