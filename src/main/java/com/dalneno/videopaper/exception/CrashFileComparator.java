/*
 * Orders crash log files by modification time, newest first, and is used by
 * LocalExceptionListActivity to sort the crash folder listing before it builds its rows.
 */
package com.dalneno.videopaper.exception;

import java.io.File;
import java.util.Comparator;

class CrashFileComparator implements Comparator {

    final LocalExceptionListActivity activity;

    CrashFileComparator(LocalExceptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByModified((File) arg0, (File) arg1);
    }

    /**
     * 按照文件修改时间降序排列的比较方法
     */
    public int compareByModified(File f1, File f2) {
        // Only the sign of the difference is returned, so a large time gap cannot overflow the int
        // result; e.g. times 2000 and 1000 give diff 1000 and -1, which puts the newer file first.
        long diff = f1.lastModified() - f2.lastModified();
        if (diff == 0) {
            return 0;
        }
        if (diff > 0) {
            return -1;
        }
        return 1;
    }
}
