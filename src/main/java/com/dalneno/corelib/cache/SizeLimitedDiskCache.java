/*
 * Opens a DiskLruCache on a directory and changes how it evicts entries. open() checks its
 * arguments and resolves a leftover journal backup. It then either replays an existing journal or
 * starts a new one, and returns a ready cache. trimToSize() then removes entries, walking backward
 * from the end of the entry map, while the stored size exceeds maxSize, and spares the first two
 * entries it meets.
 */
package com.dalneno.corelib.cache;

import android.text.TextUtils;

import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Map;

public class SizeLimitedDiskCache extends DiskLruCache {
    /**
     * Private, so instances come only through open(), which prepares the journal first.
     */
    private SizeLimitedDiskCache(File directory,int appVersion, int valueCount, long maxSize) {
        super(directory, appVersion, valueCount, maxSize);
    }

    public static SizeLimitedDiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0L) {
            throw new IllegalArgumentException("maxSize <= 0");
        } else if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        } else {
            // If both the journal and the backup exist, the backup is dropped; if only the backup
            // exists, it becomes the journal.
            File backupFile = new File(directory, "journal.bkp");
            if (backupFile.exists()) {
                File journalFile = new File(directory, "journal");
                if (journalFile.exists()) {
                    backupFile.delete();
                } else {
                    renameTo(backupFile, journalFile, false);
                }
            }

            SizeLimitedDiskCache cache = new SizeLimitedDiskCache(directory, appVersion, valueCount, maxSize);
            if (cache.journalFile.exists()) {
                try {
                    cache.readJournal();
                    cache.processJournal();
                    return cache;
                } catch (IOException e) {
                    System.out.println("DiskLruCache " + directory + " is corrupt: " + e.getMessage() + ", removing");
                    FileUtils2.deleteFile(cache.journalFile.getAbsolutePath());
                }
            }

            directory.mkdirs();
            cache = new SizeLimitedDiskCache(directory, appVersion, valueCount, maxSize);
            cache.rebuildJournal();
            return cache;
        }
    }

    @Override
    protected void trimToSize() throws IOException {
        String filterFile = "";
        int filterNum = 2;
        if (!TextUtils.isEmpty(filterFile) && !lruEntries.containsKey(filterFile)) {
        }

        for (Object entry : lruEntries.entrySet()) {

        }

        // Works on a copy so that remove() can change lruEntries during the backward walk without
        // breaking the iterator.
        ArrayList<Map.Entry> entrys = new ArrayList<>(lruEntries.entrySet());
        ListIterator<Map.Entry> iterator = entrys.listIterator(lruEntries.size());
        while (size > maxSize && iterator.hasPrevious()) {
            Map.Entry toEvit = iterator.previous();
            if (toEvit != null) {
                //不淘汰掉文件过滤的前filterNum和指定文件
                if (filterNum > 0) {
                    // With filterNum at 2 and filterFile empty, the last two entries are kept and
                    // each earlier one is removed until the size fits. For example, five entries
                    // still over the limit lose at most three.
                    filterNum--;
                } else {
                    if (TextUtils.isEmpty(filterFile) || !(filterFile.equals(toEvit.getKey()))) {
                        remove((String) toEvit.getKey());
                    }
                }
            }
        }
    }
}
