/*
 * Applies the same non-empty, contains-apkPrefix test as ApkNameFilter, but to entries of the
 * plugin cache directory.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

class CacheNameFilter implements FilenameFilter {

    final ApkCleanupRunnable owner;

    CacheNameFilter(ApkCleanupRunnable owner) { this.owner = owner; }

    public boolean accept(File dir, String filename) {
        return !TextUtils.isEmpty(filename) && filename.contains(owner.apkPrefix);
    }
}
