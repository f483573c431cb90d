/*
 * Counts finished downloads of file types 18 and 19 in the local download log whose rowid is above
 * a given value, returning the count and a rowid as a two-element int array.
 */
package com.dalneno.videopaper.download;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.framework.db.BaseDataBase;

public class DownloadLogQuery {

    public static int[] queryDownloadStats(Context context, int maxDownloadId) {
        BaseDataBase db = BaseDataBase.getInstance(context);
        Cursor cursor = null;
        int count = 0;
        int rowId = 0;
        try {
            // count(*) without GROUP BY returns exactly one row even when nothing matches, so
            // moveToFirst always has a row to read. maxDownloadId is bound as a string parameter.
            cursor = db.query("select count(*),rowid from log_download where rowid > ? and progress = 100 and file_type in (18,19) order by rowid asc", new String[]{"" + maxDownloadId});
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
                rowId = cursor.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // A failed query leaves both entries 0.
        int[] result = new int[2];
        result[0] = count;
        result[1] = rowId;
        return result;
    }

}
