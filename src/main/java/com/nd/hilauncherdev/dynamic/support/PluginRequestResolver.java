package com.nd.hilauncherdev.dynamic.support;

import android.content.Context;

import com.nd.hilauncherdev.dynamic.Transfer.PluginInfo;
import com.nd.hilauncherdev.plugin.util.PluginFileUtil;

import java.io.File;

/**
 * Checks, before a proxy loads a plug-in, that its file is there and is the expected package.
 */
public class PluginRequestResolver {

    /** The plug-in can be loaded. */
    public static final int RESULT_OK = 0;
    /** There is no file at the plug-in path. */
    public static final int RESULT_NOT_FOUND = 1;
    /** The file is not a package. */
    public static final int RESULT_INVALID = 2;

    /**
     * @param pluginInfo what is known of the plug-in; its version is filled in from the file
     * @return one of the RESULT_* values
     */
    public int resolve(Context context, String dexPath, PluginInfo pluginInfo) {
        File file = dexPath == null ? null : new File(dexPath);
        if (file == null || !file.isFile()) {
            return RESULT_NOT_FOUND;
        }
        int version = PluginFileUtil.getVersion(context, file);
        if (version < 0) {
            return RESULT_INVALID;
        }
        if (pluginInfo != null) {
            pluginInfo.version = version;
        }
        return RESULT_OK;
    }
}
