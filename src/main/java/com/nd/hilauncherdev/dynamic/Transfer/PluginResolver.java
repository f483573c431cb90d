/*
 * Static check that returns a PluginResult for one plug-in file. It first installs a newer
 * downloaded copy or a built-in asset copy when that helps, then judges the installed file's
 * version against the minimum.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;

import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.dynamic.other.PluginContextWrapper;
import com.nd.hilauncherdev.plugin.util.PluginFileUtil;

import java.io.File;
import java.util.List;

/**
 * Decides whether the installed plug-in can be opened, installing a better copy first when one
 * is at hand: a finished download waiting in {@link PathConfig#DOWNLOAD_DIR} that is newer than
 * the installed file, or, when nothing usable is installed, the copy built into the app's assets
 * (listed in plugin/plugin_native.json).
 */
public class PluginResolver {

    /**
     * @param pluginDir folder the plug-in is installed in, ending with "/"
     * @param url       download address; not needed for the check
     * @param fileNames the plug-in's file name first, then other names of its built-in copy
     * @param options   the minimum version, may be null
     * @param isShowProgress not used: the check is quick
     */
    public static PluginResult resolve(Context context, String pluginDir, String packageName, String url,
                                       String[] fileNames, PluginOptions options, boolean isShowProgress) {
        if (fileNames == null || fileNames.length == 0) {
            return PluginResult.ERROR;
        }
        int minVersion = options == null ? 0 : options.minVersion;
        File installed = new File(pluginDir + fileNames[0]);
        // A negative version is treated throughout as no usable file.
        int installedVersion = PluginFileUtil.getVersion(context, installed);
        PluginResult result = null;

        File downloaded = new File(PathConfig.DOWNLOAD_DIR + fileNames[0]);
        int downloadedVersion = PluginFileUtil.getVersion(context, downloaded);
        // Example: with version 3 installed and version 5 downloaded, the download replaces the
        // file and gives OUT_OF_SYNC_FOR_OUTTER; with no usable installed file (negative version)
        // it gives OUTTER_PLUGIN. If replace fails, result stays null and the old file is judged.
        if (downloadedVersion >= 0 && downloadedVersion > installedVersion) {
            if (PluginFileUtil.replace(downloaded, installed)) {
                result = installedVersion >= 0 ? PluginResult.OUT_OF_SYNC_FOR_OUTTER : PluginResult.OUTTER_PLUGIN;
            }
        } else if (installedVersion < 0 || installedVersion < minVersion) {
            List<String> builtIn = PluginConfigLoader.getInstance(context).getFileNames();
            for (String name : fileNames) {
                if (builtIn.contains(name) && PluginFileUtil.installFromAssets(context, name, installed)) {
                    result = installedVersion >= 0 ? PluginResult.OUT_OF_SYNC_FOR_INNER : PluginResult.INNER_PLUGIN;
                    break;
                }
            }
        }
        if (result != null) {
            // A new file: classes already loaded from the old one must not be used again.
            PluginContextWrapper.releaseClassLoader(installed.getPath());
        }

        // Read again because the file may have just been replaced. Example: a built-in copy of
        // version 2 with a minimum of 4 still gives NEED_UPGRADE.
        int version = PluginFileUtil.getVersion(context, installed);
        if (version < 0) {
            return PluginResult.ERROR;
        }
        if (version < minVersion) {
            return PluginResult.NEED_UPGRADE;
        }
        // NORMAL means the installed file was kept as it was.
        return result != null ? result : PluginResult.NORMAL;
    }
}
