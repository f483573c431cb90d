/*
 * Resolves the app-private folders for plug-in dex caches and native libraries, creating them
 * through Context.getDir, which prefixes the name with "app_" inside the app's data folder. The
 * paths come back without a trailing separator, so callers must add one before appending a file
 * name.
 */
package com.nd.hilauncherdev.storage.file;

import android.content.Context;

/**
 * App-private folders of the plug-in host.
 */
public class PluginStorage {

    /**
     * The folder holding one optimized-dex folder per plug-in file (see
     * {@link com.nd.hilauncherdev.dynamic.util.PluginErrorReporter#getCacheFileName}), without a
     * trailing "/".
     */
    public static String getCacheDir(Context context) {
        return context.getDir("plugin_cache", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /** The folder holding one native-library folder per plug-in package, without a trailing "/". */
    public static String getLibraryDir(Context context) {
        return context.getDir("plugin_lib", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
