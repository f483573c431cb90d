package com.nd.hilauncherdev.dynamic.Transfer;

/**
 * Outcome of checking a plug-in before it is opened ({@link PluginResolver#resolve}).
 */
public enum PluginResult {
    /** The installed plug-in is current. */
    NORMAL,
    /** The installed plug-in is older than the minimum version; a newer one must be downloaded. */
    NEED_UPGRADE,
    /** Nothing was installed; the copy built into the app was installed now. */
    INNER_PLUGIN,
    /** Nothing was installed; a finished download was installed now. */
    OUTTER_PLUGIN,
    /** The installed plug-in was too old and was replaced by the copy built into the app. */
    OUT_OF_SYNC_FOR_INNER,
    /** The installed plug-in was replaced by a newer finished download. */
    OUT_OF_SYNC_FOR_OUTTER,
    /** No usable plug-in: it must be downloaded. */
    ERROR
}
