/*
 * Adapts a DiskLruCache to DiskCache by turning every caller key into its MD5 hex. This gives
 * fixed 32-character lowercase names that DiskLruCache accepts, whatever characters the URL holds.
 * Lookups go through getKey, but write keys by the hash of the data itself, so a written entry is
 * found only by hashing the same bytes. Each entry uses only value index 0, and every mutating
 * call catches and prints its exceptions.
 */
package com.dalneno.corelib.task;

import com.dalneno.corelib.util.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A {@link DiskCache} over a DiskLruCache with one value per entry. Any string (a URL) can be a
 * key: its entry in the DiskLruCache is keyed by the MD5 hex of the string.
 */
public class DiskCacheWrapper implements DiskCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final DiskLruCache cache;

    public DiskCacheWrapper(DiskLruCache cache) {
        this.cache = cache;
    }

    public DiskLruCache getDiskLruCache() {
        return cache;
    }

    /** The key under which key's entry is held in the DiskLruCache: the MD5 hex of key. */
    public String getKey(String key) {
        // A fixed charset makes the same URL always map to the same entry; for example, any URL
        // becomes a 32-character hex name.
        return md5Hex(key.getBytes(UTF_8));
    }

    /** The absolute path of key's file, whether or not it is cached yet. */
    public String getFilePath(String key) {
        return getFile(key).getAbsolutePath();
    }

    @Override
    public File getFile(String key) {
        // Value index 0 is the only slot in an entry. The path is computed from the hash alone, so
        // it is known before anything is written there.
        return cache.getFile(getKey(key), 0);
    }

    @Override
    public boolean contains(String key) {
        return cache.contains(getKey(key));
    }

    @Override
    public void flush() {
        try {
            cache.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long size() {
        return cache.size();
    }

    @Override
    public void remove(String key) {
        try {
            cache.remove(getKey(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Caches data under the MD5 hex of its bytes; nothing is written while that entry is being edited. */
    @Override
    public void write(byte[] params) {
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(md5Hex(params));
            if (editor == null) {
                return;
            }
            // The stream is closed in finally before commit, so the bytes are on disk before the
            // entry is published.
            OutputStream out = new FileOutputStream(editor.getFile(0));
            try {
                out.write(params);
            } finally {
                out.close();
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // Aborting discards the partial edit, so a failed write never commits a half-written
            // entry.
            abortQuietly(editor);
        }
    }

    private static void abortQuietly(DiskLruCache.Editor editor) {
        if (editor != null) {
            try {
                editor.abort();
            } catch (Exception ignored) {
                // the edit was completed before the failure
            }
        }
    }

    @Override
    public void clear() {
        try {
            // A failure is printed and the method returns normally, with no sign that entries may
            // remain.
            cache.evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean exists(String key) {
        // Checks the file on disk rather than the cache's own records, so unlike contains it does
        // not depend on whether the entry was published.
        return getFile(key).exists();
    }

    private static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf
                // drops the sign bits; for example, byte -1 (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked because every Java platform is required to provide MD5, so this
            // path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
