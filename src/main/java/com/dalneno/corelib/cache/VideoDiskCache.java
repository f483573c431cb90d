/*
 * Wraps a size-limited DiskLruCache in the HD playlist directory behind the DiskCache interface.
 * The constructor opens the cache and stores a DiskCacheWrapper in diskCache. Every method
 * delegates to that wrapper. If opening failed and diskCache is null, a method returns null, false
 * or 0, or does nothing. getInstance() keeps one shared instance.
 */
package com.dalneno.corelib.cache;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.task.DiskCache;
import com.dalneno.corelib.task.DiskCacheWrapper;
import com.dalneno.corelib.util.disklrucache.DiskLruCache;

import java.io.File;

public class VideoDiskCache implements DiskCache {
    public final String hdCacheDir = AppConstants.VIDEO_DISK_PLAYLIST_HD_DIR;
    /**
     * 500 MiB is 524,288,000 bytes, and the int product stays under Integer.MAX_VALUE before
     * widening to long.
     */
    public final long maxSize = 500 * 1024 * 1024;
    public final int valueCount = 1;
    public DiskCacheWrapper diskCache;
    private static VideoDiskCache instance;

    /**
     * Builds a new instance both when none exists and when the last one failed to open, so each
     * call retries until opening succeeds.
     */
    public static synchronized VideoDiskCache getInstance() {
        if (instance == null || instance.diskCache == null) {
            instance = new VideoDiskCache();
            return instance;
        }
        return instance;
    }

    /**
     * Open errors are caught and printed, which leaves diskCache null instead of throwing.
     */
    public VideoDiskCache() {
        try {
            SizeLimitedDiskCache hdCache = SizeLimitedDiskCache.open(new File(hdCacheDir),
                    DeviceUtils.getVersionCode(AppContext.getContext()), valueCount, maxSize);

            diskCache = new DiskCacheWrapper(hdCache);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calls getFile() first so the lookup is recorded by the cache. It then returns the absolute
     * path only if exists() confirms the key, and null otherwise.
     */
    public String getPlayablePath(String key) {
        File file = getFile(key);
        if (exists(key)) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    @Override
    public File getFile(String key) {
        File file = null;

        if (null != diskCache) {
            DiskLruCache cache = diskCache.getDiskLruCache();

            if (null != cache) {
                // The result is ignored. The lookup is made for its effect on the cache's access
                // order and journal, so it uses the entry's key in the DiskLruCache.
                try {
                    cache.get(diskCache.getKey(key));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            file = diskCache.getFile(key);
        }
        return file;
    }

    /**
     * Unlike getFile(), this makes no lookup in the DiskLruCache.
     */
    public String getFilePath(String key) {
        return null != diskCache ? diskCache.getFilePath(key) : null;
    }

    @Override
    public boolean contains(String key) {
        return null != diskCache ? diskCache.contains(key) : false;
    }

    @Override
    public void flush() {
        if (null != diskCache) {
            diskCache.flush();
        }
    }

    @Override
    public long size() {
        return null != diskCache ? diskCache.size() : 0L;
    }

    @Override
    public void remove(String key) {
        if (null != diskCache) {
            diskCache.remove(key);
        }
    }

    @Override
    public void write(byte[] params) {
        if (null != diskCache) {
            diskCache.write(params);
        }
    }

    @Override
    public void clear() {
        if (null != diskCache) {
            diskCache.clear();
        }
    }

    @Override
    public boolean exists(String key) {
        return null != diskCache ? diskCache.exists(key) : false;
    }
}
