/*
 * Variant of VideoDiskCache that keeps its entries in the playlist directory, reusing the parent's
 * value count, size limit and delegating methods.
 */
package com.dalneno.corelib.cache;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.task.DiskCacheWrapper;

import java.io.File;

public class PlaylistDiskCache extends VideoDiskCache {
    public static final String disckCacheDir = AppConstants.VIDEO_DISK_PLAYLIST_DIR;

    public PlaylistDiskCache() {
        try {
            // The implicit super() call has already opened the HD directory and set diskCache;
            // success here replaces that wrapper, while failure leaves it in place.
            SizeLimitedDiskCache fullCache = SizeLimitedDiskCache.open(new File(disckCacheDir),
                    DeviceUtils.getVersionCode(AppContext.getContext()), valueCount, maxSize);
            diskCache = new DiskCacheWrapper(fullCache);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
