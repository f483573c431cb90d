/*
 * Deletes stale plugin files in two passes, then hands off to BaseTransferActivity.cleanArchFiles.
 * The first pass deletes files in PLUGIN_DIR whose names contain apkPrefix but differ from
 * apkFileName. The second clears and deletes cache entries whose names contain the prefix but
 * differ from the cache name PluginErrorReporter derives for apkFileName. On API 26 and above it
 * then calls BaseTransferActivity.cleanArchFiles. Both filters read apkPrefix back through this
 * object. Any exception ends the remaining steps and is only printed.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalneno.corelib.util.FileUtils2;
import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;
import com.nd.hilauncherdev.storage.file.PluginStorage;

import java.io.File;

final class ApkCleanupRunnable implements Runnable {

    /**
     * Matched as a substring anywhere in a name, so prefix "foo" also selects "myfoo.apk".
     */
    final String apkPrefix;
    final String apkFileName;
    final Context context;

    ApkCleanupRunnable(
            String apkPrefix,
            String apkFileName,
            Context context) {
        this.apkPrefix = apkPrefix;
        this.apkFileName = apkFileName;
        this.context = context;
    }

    public void run() {

        try {
            // Remove older plugin files that share the prefix but are not the current one
            File file = new File(PathConfig.PLUGIN_DIR);
            if (file.exists()) {
                File[] delFileArr = file.listFiles(new ApkNameFilter(this));
                for (int i = 0; i < delFileArr.length; i++) {
                    File delFile = delFileArr[i];
                    if (delFile != null) {
                        String fileName = delFile.getName();
                        // Example: prefix "p" and current file "p_3.apk" give "p_2.apk" deleted
                        // and "p_3.apk" kept.
                        if (!TextUtils.isEmpty(fileName) && !fileName.equals(apkFileName)) {
                            delFile.delete();
                        }
                    }
                }
            }

            // Remove cache entries that do not belong to the current plugin file
            File cacheDir = new File(PluginStorage.getCacheDir(context));
            if (cacheDir.exists()) {
                File[] cacheFiles = cacheDir.listFiles(new CacheNameFilter(this));
                for (int i = 0; i < cacheFiles.length; i++) {
                    File cacheFile = cacheFiles[i];
                    if (!cacheFile.getName()
                            .equals(PluginErrorReporter.getCacheFileName(apkFileName))) {
                        // A cache entry may be a directory, and File.delete fails on a non-empty
                        // directory, so its contents are cleared first.
                        FileUtils2.clearDirectory(cacheFile.getPath());
                        cacheFile.delete();
                    }
                }

            }

            if (Build.VERSION.SDK_INT >= 26) {
                String cpuArch = Build.CPU_ABI.toLowerCase();
                // An empty ABI string falls back to "armeabi", so an ARM cleanup still runs.
                if (TextUtils.isEmpty(cpuArch)) {
                    cpuArch = "armeabi";
                }

                // 32-bit ARM code may sit beside the device's own instruction set.
                if (cpuArch.startsWith("arm")) {
                    BaseTransferActivity.cleanArchFiles(apkPrefix, apkFileName, context, "arm");
                }
                // On an ARM device cleanArchFiles is called twice, once with "arm" and once with
                // the full lowercased ABI.
                BaseTransferActivity.cleanArchFiles(apkPrefix, apkFileName, context, cpuArch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
