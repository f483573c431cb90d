/*
 * Lazily created singleton that only forwards to VideoDiskCache.getInstance, so both of its
 * methods reach the same video cache. getInstance is synchronized, so concurrent first calls still
 * create just one instance.
 */
package com.dalneno.corelib.task;

import com.dalneno.corelib.cache.VideoDiskCache;

/**
 * Gives access to the cache that downloaded videos are kept in (the {@link VideoDiskCache}).
 */
public class TaskOwner {

    private static TaskOwner instance;

    public static synchronized TaskOwner getInstance() {
        if (instance == null) {
            instance = new TaskOwner();
        }
        return instance;
    }

    public DiskCache getDiskCache() {
        return VideoDiskCache.getInstance();
    }

    /**
     * Where the download of url is kept in the cache, whether or not it is there yet; null when the
     * cache could not be opened.
     */
    public String getDownloadPath(String url) {
        return VideoDiskCache.getInstance().getFilePath(url);
    }
}
