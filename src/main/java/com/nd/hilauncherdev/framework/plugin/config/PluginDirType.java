package com.nd.hilauncherdev.framework.plugin.config;

import com.nd.hilauncherdev.config.PathConfig;

/**
 * Folders plug-ins are installed in, by the kind of app that owns them.
 */
public enum PluginDirType {

    /** Plug-ins of this app. */
    MYPHONE_TYPE(PathConfig.PLUGIN_DIR);

    private final String path;

    PluginDirType(String path) {
        this.path = path;
    }

    /** The folder, ending with "/". */
    public String getPath() {
        return path;
    }
}
