/*
 * Sets a static wallpaper through the plugin bridge, from either an intent's extras or direct
 * arguments. The bridge's result is returned, which is false on any failure.
 */
package com.dalneno.videopaper.service.plugin;

import android.content.Context;
import android.content.Intent;

public class WallpaperSetter {

    public static boolean setWallpaperFromIntent(Intent intent, Context context) {
        // A missing path extra yields null, which is passed on as is. A missing toast flag
        // defaults to true.
        String path = intent.getStringExtra("param_wallpaper_path");
        boolean isShowToast = intent.getBooleanExtra("param_show_toast", true);
        return PluginReflectBridge.setStaticWallpaper(context, path, isShowToast);
    }

    public static boolean setStaticWallpaper(Context context, String path, boolean isShowToast) {
        return PluginReflectBridge.setStaticWallpaper(context, path, isShowToast);
    }
}
