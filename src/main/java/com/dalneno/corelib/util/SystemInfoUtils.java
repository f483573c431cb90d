/*
 * Builds a one-line storage summary from the external storage state and the StatFs block counts of
 * a directory.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * Storage facts for error reports.
 */
public class SystemInfoUtils {

    /**
     * The state of external storage and the total and free bytes of the file system holding path
     * (external storage itself when path is empty), e.g. "mounted total=1024 free=512".
     */
    public static String getSystemInfo(Context context, String path) {
        // The state comes first, so it is still reported when StatFs fails below.
        StringBuilder sb = new StringBuilder(Environment.getExternalStorageState());
        try {
            File dir = TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory() : new File(path);
            StatFs stat = new StatFs(dir.getAbsolutePath());
            // The int getters work on every supported API level (the long ones need API 18).
            long blockSize = stat.getBlockSize();
            // blockSize is a long, so the products do not overflow int; e.g. 262144 blocks of 4096
            // bytes give total=1073741824.
            sb.append(" total=").append(stat.getBlockCount() * blockSize);
            sb.append(" free=").append(stat.getAvailableBlocks() * blockSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
