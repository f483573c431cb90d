/*
 * Background task that sums three caches and posts the total to the view: the image loader's disk
 * cache directory, the task disk cache and the video paper cache. The total lives in a one-element
 * array that the posted CacheSizeReportTask reads. If a step throws, summing stops there, and
 * whatever was added so far is still reported.
 */
package com.dalneno.videopaper.presenter;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.task.TaskOwner;
import com.dalneno.corelib.video.VideoPaperCacheManager;

class CacheSizeTask implements Runnable {
    final VideoCachePresenter presenter;

    CacheSizeTask(VideoCachePresenter presenter) {
        this.presenter = presenter;
    }

    public void run() {
        DiskCache lruDiskCache = ImageLoader.getInstance().getDiskCache();
        com.dalneno.corelib.task.DiskCache taskCache = TaskOwner.getInstance().getDiskCache();
        long[] size = new long[1];
        try {
            // Either disk cache may be absent, and a missing one adds nothing to the total.
            if (lruDiskCache != null) {
                size[0] = FileUtils2.getFileSize(lruDiskCache.getDirectory().getAbsolutePath());
            }
            if (taskCache != null) {
                size[0] += taskCache.size();
            }
            size[0] = size[0] + VideoPaperCacheManager.getInstance().getCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppContext.post(new CacheSizeReportTask(this, size));
    }
}
