/*
 * Lazily created shared object that opens the playlist disk cache on first use and reports or
 * clears its size. Both the singleton and the cache are created under locks, so calls from several
 * threads use one cache.
 */
package com.dalneno.corelib.video;

import com.dalneno.corelib.cache.PlaylistDiskCache;

/**
 * The cache of played videos (the playlist disk cache), as the settings screen shows and clears
 * it.
 */
public class VideoPaperCacheManager {

    private static VideoPaperCacheManager instance;

    private PlaylistDiskCache cache;

    /**
     * Synchronized so two first calls cannot create two managers.
     */
    public static synchronized VideoPaperCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoPaperCacheManager();
        }
        return instance;
    }

    /** Bytes the cache holds. */
    public long getCacheSize() {
        return getCache().size();
    }

    /** Deletes every cached video. */
    public void clearCache() {
        getCache().clear();
    }

    /**
     * Opened on first use; a cache that failed to open is opened again on the next use.
     */
    private synchronized PlaylistDiskCache getCache() {
        // A null diskCache marks a cache that failed to open, so a later call tries to open it
        // again.
        if (cache == null || cache.diskCache == null) {
            cache = new PlaylistDiskCache();
        }
        return cache;
    }
}
