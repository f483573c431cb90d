/*
 * Background task that empties several stores and then posts ClearCacheDoneTask: the ad source
 * directory, the image loader disk cache, the task disk cache and the video paper cache. The last
 * three share one try block, so the first exception there skips the remaining clears, but the view
 * is still notified. The ad directory is cleared before that block.
 */
package com.dalneno.videopaper.presenter;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.task.TaskOwner;
import com.dalneno.corelib.video.VideoPaperCacheManager;

class ClearCacheTask implements Runnable {
    final VideoCachePresenter presenter;

    ClearCacheTask(VideoCachePresenter presenter) {
        this.presenter = presenter;
    }

    public void run() {
        DiskCache lruDiskCache = ImageLoader.getInstance().getDiskCache();
        com.dalneno.corelib.task.DiskCache taskCache = TaskOwner.getInstance().getDiskCache();
        FileUtils2.clearDirectory(AppConstants.Ad_SOURCE_BASE_DIR);
        try {
            if (lruDiskCache != null) {
                lruDiskCache.clear();
            }
            if (taskCache != null) {
                taskCache.clear();
            }
            VideoPaperCacheManager.getInstance().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppContext.post(new ClearCacheDoneTask(this));
    }
}
