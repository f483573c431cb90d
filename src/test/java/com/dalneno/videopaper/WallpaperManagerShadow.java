/*
 * Both fields are static, so every WallpaperManager instance in the test process shares them, and
 * their values carry from one test to the next unless a test assigns them again.
 */
package com.dalneno.videopaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host only. Robolectric 4.18.1's own WallpaperManager shadow declares methods that take
 * android.app.wallpaper.WallpaperDescription, a class the SDK 35 jar lacks, so WallpaperManager
 * cannot even load under it. This shadow takes its place: it answers the live wallpaper that
 * WallpaperHost set (none until then), and keeps the last bitmap set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    public static Bitmap bitmap;
    static WallpaperInfo live;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return live;
    }

    @Implementation
    protected void setBitmap(Bitmap value) {
        // Only the latest call is kept; any earlier bitmap is dropped without being recorded.
        bitmap = value;
    }
}
