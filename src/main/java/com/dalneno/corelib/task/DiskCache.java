/*
 * Contract for a string-keyed file cache whose methods report failures by printing instead of
 * throwing. A caller learns that a write or remove failed only by checking contains or exists
 * afterwards.
 */
package com.dalneno.corelib.task;

import java.io.File;

/**
 * Files cached on disk under string keys (video URLs). Failures are printed, not thrown.
 */
public interface DiskCache {

    /** The file that holds key's value, whether or not it is cached yet. */
    File getFile(String key);

    /** Whether the cache holds a published entry for key. */
    boolean contains(String key);

    /** Writes pending bookkeeping to disk. */
    void flush();

    /** Bytes held by the cached files. */
    long size();

    void remove(String key);

    /** Caches data as an entry of its own, keyed by the data's content. */
    void write(byte[] params);

    /** Removes every entry. */
    void clear();

    /** Whether key's file is on disk. */
    boolean exists(String key);
}
