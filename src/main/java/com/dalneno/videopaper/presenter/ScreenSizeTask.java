/*
 * Background half of startup: reads the stored downloaded row id, queries download statistics for
 * it and posts the first two numbers to ScreenSizeCallbackTask.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.download.DownloadLogQuery;

class ScreenSizeTask implements Runnable {
    final WallpaperStartupManager manager;
    final Context context;

    ScreenSizeTask(WallpaperStartupManager wallpaperStartupManager, Context context) {
        this.manager = wallpaperStartupManager;
		this.context = context;
    }

    public void run() {
        int rowId = VideopaperPreferences.getInstance().getDownloadedRowId();
        int[] size = DownloadLogQuery.queryDownloadStats(this.context, rowId);
        // queryDownloadStats must return at least two entries; index 0 is passed on as width and
        // index 1 as height.
        int height = size[1];
        int width = size[0];
        AppContext.post(new ScreenSizeCallbackTask(this, width, height));
    }
}
