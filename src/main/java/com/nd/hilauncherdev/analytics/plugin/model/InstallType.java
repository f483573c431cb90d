package com.nd.hilauncherdev.analytics.plugin.model;

/**
 * Where an installed plug-in came from.
 */
public enum InstallType {
    /** The copy built into the app (assets). */
    OFFLINE_TYPE,
    /** A copy downloaded from the network. */
    ONLINE_WIFI_TYPE
}
