package com.nd.hilauncherdev.dynamic.Transfer;

/**
 * What a plug-in check requires.
 */
public class PluginOptions {

    /** Lowest plug-in versionCode the caller can work with; 0 accepts any version. */
    public int minVersion;
}
