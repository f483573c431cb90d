/*
 * Static helpers that find, report and set this app's live wallpaper through WallpaperManager and
 * the system wallpaper activities. getLiveWallpaperClass picks the service class by which
 * video-paper package is installed. applyLiveWallpaper saves the chosen wallpaper in
 * SettingsManager, then asks the system to switch to that service, falling back to the chooser and
 * then to a toast. isLiveWallpaperActive and getCurrentWallpaperPackage read the current
 * WallpaperInfo, and refreshWallpaperBitmap re-applies the current image only while this app owns
 * the wallpaper.
 */
package com.dalneno.corelib.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.VideoPaperUtils;
import com.dalneno.corelib.wallpaperengine.WallpaperEnvironment;

public class LiveWallpaperManager {

    public static String getLiveWallpaperClass(Context context) {
        // The newer package is checked first; when none of the three checks matches, the empty
        // string is returned.
        if (VideoPaperUtils.isNewVideoPaperInstalled(context)) {
            return "com.dalneno.videopaper.service.VideoLauncher";

        } else if (VideoPaperUtils.isLegacyVideoPaperInstalled(context)
                || VideoPaperUtils.isOtherVideoPaperInstalled(context)) {
            return "com.nd.hilauncherdev.videopaper.VideoLauncher";

        }
        return "";
    }

    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wpManager = WallpaperManager.getInstance(context);
        WallpaperInfo info = wpManager.getWallpaperInfo();
        if (info != null) {
            String currPackage = info.getPackageName();
            // The app's own package counts only while WallpaperEnvironment.enabled is true, and
            // the two video-paper packages count regardless. A static wallpaper has no
            // WallpaperInfo and gives false.
            if ((context.getPackageName().equals(currPackage) && WallpaperEnvironment.enabled)
                    || AppConstants.VIDEO_PAPER_PACKAGE.equals(currPackage)
                    || AppConstants.LEGACY_VIDEO_PAPER_PACKAGE.equals(currPackage)) {
                return true;
            }
        }
        return false;
    }

    public static String getCurrentWallpaperPackage(Context context) {
        WallpaperManager wpManager = WallpaperManager.getInstance(context);
        WallpaperInfo info = wpManager.getWallpaperInfo();
        if (info != null) {
            String currPackage = info.getPackageName();
            return currPackage;
        }
        // Null means the current wallpaper is not a live one.
        return null;
    }

    public static void applyLiveWallpaper(Context context,
                                          String wallpaperId,
                                          String fileFullPath) {

        // Id and path are saved before any launch, so they persist even when neither activity can
        // be started.
        SettingsManager.getInstance(context).setLiveWallpaperId(wallpaperId);
        SettingsManager.getInstance(context).setLiveWallpaperPath(fileFullPath);

        Intent intent = new Intent();
        // Needed to start an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(AppContext.getContext()
                            .getPackageName(), getLiveWallpaperClass(context)));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The same intent is reused, so the component extra and the flag stay set for the
            // chooser action.
            try {
                // 退回到动态壁纸选择器
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                context.startActivity(intent);
            } catch (Exception ex) {
                // Posted through AppContext rather than run here; the toast comes from
                // NotSupportedNotifier.
                AppContext.post(new NotSupportedNotifier());
            }
        }
    }

    public static void refreshWallpaperBitmap() {
        try {
            // 当前壁纸属于本应用时重新设置壁纸
            WallpaperManager wMgr = WallpaperManager
                    .getInstance(AppContext.getContext());
            WallpaperInfo info = wMgr.getWallpaperInfo();
            if (info != null) {
                if (AppContext.getPackageName().equals(info.getPackageName())) {
                    Drawable drawable = wMgr.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        try {
                            // Sets the current drawable's bitmap as the wallpaper image, then
                            // suggests the screen size and single-step offsets. A non-bitmap
                            // drawable is left alone, and any failure is only printed.
                            wMgr.setBitmap(((BitmapDrawable) drawable)
                                    .getBitmap());
                            wMgr.suggestDesiredDimensions(
                                    DensityUtil.getScreenWidth(AppContext
                                            .getContext()),
                                    DensityUtil.getScreenHeight(AppContext
                                            .getContext()));
                            wMgr.setWallpaperOffsetSteps(1.0f, 1.0f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
