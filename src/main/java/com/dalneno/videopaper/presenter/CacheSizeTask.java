package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.task.DiskCache;
import com.dalneno.corelib.task.TaskOwner;
import com.dalneno.corelib.video.VideoPaperCacheManager;

/**
 * Adds up the image disk cache, the task disk cache and the video cache.
 */
class CacheSizeTask implements Runnable {
    final VideoCachePresenter presenter;

    CacheSizeTask(VideoCachePresenter presenter) {
        this.presenter = presenter;
    }

    public void run() {
        com.a.a.a.a.a_2 lruDiskCache = com.a.a.b.d_2.a().c();
        DiskCache taskCache = TaskOwner.get().getDiskCache();
        // One-element array so that the total can be handed to the posted report task.
        long[] size = new long[1];
        try {
            if (lruDiskCache != null) {
                size[0] = FileUtils2.getFileSize(com.a.a.b.d_2.a().c().a().getAbsolutePath());
            }
            if (taskCache != null) {
                size[0] += taskCache.getSize();
            }
            size[0] = size[0] + VideoPaperCacheManager.getInstance().getCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppContext.post(new CacheSizeReportTask(this, size));
    }
}
