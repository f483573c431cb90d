package com.nd.hilauncherdev.analytics.plugin.model;

/**
 * The app a plug-in statistic is about.
 */
public enum AppType {
    /** This app. */
    MYPHONE_TYPE
}
