package com.nd.hilauncherdev.config;

import com.dalneno.corelib.config.AppConstants;

/**
 * Folders of the plug-in host. Both end with "/" so file names can be appended.
 */
public class PathConfig {

    /** Installed plug-in files ("&lt;package&gt;.jar"), loaded from here. */
    public static final String PLUGIN_DIR = AppConstants.getBaseDir() + "/plugin/";

    /** Where plug-in downloads land before they are checked and installed. */
    public static final String DOWNLOAD_DIR = AppConstants.WIFI_DOWNLOAD_PATH;
}
