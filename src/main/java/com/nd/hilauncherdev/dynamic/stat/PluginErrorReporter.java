package com.nd.hilauncherdev.dynamic.stat;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.analytics.plugin.model.AppType;
import com.nd.hilauncherdev.analytics.plugin.model.InstallType;
import com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher;

/**
 * Records where a plug-in that is about to run was installed from, then tells the callback the
 * plug-in is ready.
 */
public class PluginErrorReporter {

    private static final String TAG = "PluginStat";

    public static void report(Context context, AppType appType, InstallType installType, String packageName,
                              String fileName, PluginLauncher.PluginCallback callback) {
        Log.i(TAG, appType + " plug-in " + fileName + " (" + packageName + ") installed: " + installType);
        if (callback != null) {
            callback.onReady(context);
        }
    }
}
