/*
 * Exercises SizeLimitedDiskCache through the DiskLruCache editing API, each test in its own
 * temporary folder. Entries are written by put, which fills the editor's file with the given
 * number of zero bytes and commits. The tests check the eviction order when a new entry pushes the
 * total over the limit, that the two newest entries survive even above the limit, and that entries
 * and removals persist across a close and a reopen.
 */
package com.dalneno.corelib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalneno.corelib.util.disklrucache.DiskLruCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Guards the size limit of the video cache (VideoDiskCache opens a SizeLimitedDiskCache): past the
 * limit, the two newest entries are spared and older ones removed from the newest back, and
 * what is cached survives a reopen.
 */
public class SizeLimitedDiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void overTheLimitKeepsTheTwoNewestAndRemovesFromTheNewestBack() throws IOException {
        // The last argument is the byte limit, 250 here.
        SizeLimitedDiskCache cache = SizeLimitedDiskCache.open(folder.getRoot(), 1, 1, 250);
        put(cache, "a", 100);
        put(cache, "b", 100);
        put(cache, "c", 10);

        // Trace: a, b and c total 210, and adding d makes 310, over 250. c and d, the two newest,
        // stay; b, the next one back, goes, leaving 210, which is under the limit, so a is kept.
        put(cache, "d", 100);

        assertTrue(cache.contains("a"));
        assertFalse(cache.contains("b"));
        // Eviction deletes the file on disk as well as the entry.
        assertFalse(cache.getFile("b", 0).exists());
        assertTrue(cache.contains("c"));
        assertTrue(cache.contains("d"));
        assertEquals(210, cache.size());
    }

    @Test
    public void theTwoNewestStayEvenAboveTheLimit() throws IOException {
        SizeLimitedDiskCache cache = SizeLimitedDiskCache.open(folder.getRoot(), 1, 1, 150);
        put(cache, "a", 100);

        // a and b total 200, over the 150 limit, but both are among the two newest, so nothing is
        // removed.
        put(cache, "b", 100);

        assertTrue(cache.contains("a"));
        assertTrue(cache.contains("b"));
        assertEquals(200, cache.size());
    }

    @Test
    public void reopenedCacheKeepsItsEntries() throws IOException {
        SizeLimitedDiskCache cache = SizeLimitedDiskCache.open(folder.getRoot(), 1, 1, 1000);
        put(cache, "a", 100);
        put(cache, "b", 30);
        // The removal must survive the reopen too, so a stays gone.
        cache.remove("a");
        cache.close();

        SizeLimitedDiskCache reopened = SizeLimitedDiskCache.open(folder.getRoot(), 1, 1, 1000);

        assertFalse(reopened.contains("a"));
        assertTrue(reopened.contains("b"));
        assertEquals(30, reopened.size());
    }

    /**
     * Writes that many zero bytes to the entry's file 0, closes the stream and only then commits.
     */
    private static void put(DiskLruCache cache, String key, int bytes) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        File file = editor.getFile(0);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(new byte[bytes]);
        } finally {
            out.close();
        }
        editor.commit();
    }
}
