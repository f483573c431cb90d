package com.nd.hilauncherdev.dynamic.util;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageParser;

import com.dalneno.corelib.crash.CrashReporter;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher;
import com.nd.hilauncherdev.framework.plugin.config.PluginDirType;
import com.nd.hilauncherdev.plugin.util.PluginFileUtil;
import com.nd.hilauncherdev.storage.file.PluginStorage;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Plug-in file names and folders, installing built-in plug-ins, and reporting plug-in load
 * failures.
 */
public class PluginErrorReporter {

    /** The file name a plug-in package is installed under. */
    public static String getPluginFileName(String packageName) {
        return packageName + ".jar";
    }

    /**
     * Name of the optimized-dex folder of a plug-in file inside {@link PluginStorage#getCacheDir}.
     * It contains the file name, so the folders of older files of a package can be found by the
     * package name.
     */
    public static String getCacheFileName(String pluginFileName) {
        return pluginFileName + "_dex";
    }

    /** Folder for the optimized dex of the installed plug-in of packageName. */
    public static String getDexOutputPath(Context context, String packageName) {
        return PluginStorage.getCacheDir(context) + "/" + getCacheFileName(getPluginFileName(packageName));
    }

    /** Folder of the native libraries of the plug-in of packageName. */
    public static String getLibraryPath(Context context, String packageName) {
        return PluginStorage.getLibraryDir(context) + "/" + packageName;
    }

    /**
     * Installs the plug-in of packageName into the dirType folder from the copy built into the
     * app's assets ("plugin/&lt;assetName&gt;"). The callback, when given, hears onReady or
     * onError(-1). Returns whether it was installed; false when the app has no such copy.
     */
    public static boolean installPlugin(Context context, PluginDirType dirType, String packageName,
                                        String assetName, PluginLauncher.PluginCallback callback) {
        File target = new File(dirType.getPath() + getPluginFileName(packageName));
        boolean installed = PluginFileUtil.installFromAssets(context, assetName, target);
        if (callback != null) {
            if (installed) {
                callback.onReady(context);
            } else {
                callback.onError(context, -1);
            }
        }
        return installed;
    }

    /**
     * Adds each intent filter of the components to the map, pointing at its component.
     */
    @SuppressWarnings("unchecked")
    public static void addIntentFilters(
            Map<IntentFilter, PackageParser.Component<PackageParser.IntentInfo>> filters,
            List<? extends PackageParser.Component<? extends PackageParser.IntentInfo>> components) {
        if (components == null) {
            return;
        }
        for (PackageParser.Component<? extends PackageParser.IntentInfo> component : components) {
            if (component.intents == null) {
                continue;
            }
            for (PackageParser.IntentInfo filter : component.intents) {
                filters.put(filter, (PackageParser.Component<PackageParser.IntentInfo>) component);
            }
        }
    }

    /**
     * Tells the user the plug-in screen cannot be opened and sends an error report with the code
     * and message. Call on the main thread.
     */
    public static void report(Context context, int errorCode, String errorMessage) {
        ToastUtils.showToast(R.string.dyanmic_plugin_err_activity_not_found);
        CrashReporter.sendErrorReport(CrashReporter.EXP_TYPE_PLUGIN_START_FAIL,
                DeviceUtils.getChannel(context, context.getPackageName()),
                "plugin error " + errorCode + ": " + errorMessage);
    }
}
