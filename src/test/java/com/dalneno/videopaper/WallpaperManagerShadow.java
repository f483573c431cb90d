package com.dalneno.videopaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host only. Robolectric 4.18.1's own WallpaperManager shadow declares methods that take
 * android.app.wallpaper.WallpaperDescription, a class the SDK 35 jar lacks, so WallpaperManager
 * cannot even load under it. This shadow takes its place: no live wallpaper is set, and the last
 * bitmap set is kept.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    static Bitmap bitmap;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }

    @Implementation
    protected void setBitmap(Bitmap value) {
        bitmap = value;
    }
}
