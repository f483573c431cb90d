/*
 * Static methods that take only plain types (String, boolean, Bundle, Context) and forward to
 * PlayStrategy, VideopaperPreferences and WallpaperManager. They keep no state of their own.
 */
package com.video.dalneno.videopaper.plugin.reflect;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.video.dalneno.videopaper.plugin.service.PlayStrategy;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * The calls the host makes into the plug-in by name (PluginReflectBridge): the wallpaper's play
 * strategy, events, and setting a static wallpaper.
 */
public class ReflectTool {

    public static void resetPlayStrategyInstance() {
        // Drops the shared instance, so the next getInstance builds a fresh one with no current
        // video.
        PlayStrategy.reset();
    }

    /** The video the live wallpaper plays, as Subscription JSON; null when none was set. */
    public static String getPlayStrategyCurrent() {
        Subscription current = PlayStrategy.getInstance().getCurrent();
        // The video crosses over as JSON text rather than as a Subscription object.
        return current == null ? null : current.toJson();
    }

    public static void setPlayStrategyCurrent(String json) {
        // Replaces the current video with a new Subscription filled from the JSON; the video is
        // not looked up in the subscription database.
        Subscription current = new Subscription();
        current.fromJson(json);
        PlayStrategy.getInstance().setCurrent(current);
    }

    /** Turns loop play on or off: whether the wallpaper moves on through the playlist. */
    public static void setVideoPlayStategy(boolean isPlay) {
        VideopaperPreferences.getInstance().setPlaylistEnabled(isPlay);
    }

    /**
     * An event the host published. The plug-in's classes resolve through the host's class path
     * here, so its listeners are registered with the host's EventManager, which has called them
     * already; publishing again would hand the event back to the host.
     */
    public static void publishEvent(String type, Bundle data, boolean nowPop) {
    }

    /** Sets the image at path as the static wallpaper; true when it was set. */
    public static boolean setStaticWallaper(Context context, String path, boolean isShowToast) {
        boolean set = false;
        // decodeFile gives null for a missing or unreadable image, which leaves set false without
        // calling WallpaperManager.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            try {
                // A failure here is logged and reported as false rather than thrown.
                WallpaperManager.getInstance(context).setBitmap(bitmap);
                set = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When asked for, the toast reports failure as well as success.
        if (isShowToast) {
            ToastUtils.showToast(set ? R.string.set_wallpaper_success : R.string.set_wallpaper_fail);
        }
        return set;
    }
}
