/*
 * Public holder for a wallpaper Service, its Engine and a Context, all set by the constructor.
 */
package com.dalneno.corelib.wallpaperengine;

import android.app.Service;
import android.content.Context;
import android.service.wallpaper.WallpaperService;

/**
 * 提供服务、引擎及上下文环境
 */
public class WallpaperEnvironment {
    /**
     * Read by LiveWallpaperManager: while false, this app's own live wallpaper is not reported as
     * active.
     */
    public static boolean enabled = true;
    /**
     * 服务
     */
    public Service service;

    public Context context;
    /**
     * 引擎
     */
    public WallpaperService.Engine engine;

    public WallpaperEnvironment(Context c, Service s, WallpaperService.Engine e) {
        this.context = c;
        this.service = s;
        this.engine = e;
    }
}
