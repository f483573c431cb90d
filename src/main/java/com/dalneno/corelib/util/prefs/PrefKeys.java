package com.dalneno.corelib.util.prefs;

/**
 * Keys of the time stamps and flags kept by SharedPrefsHelper.
 */
public class PrefKeys {

    /** Start of the current launch count of the feed lists (HotAdapter, LatestAdapter). */
    public static final String LAST_LAUNCH_KEY = "tag_last_launch";
    /** Start of the current daily view count (BaseVideoDetailAdapter). */
    public static final String DAILY_COUNT = "tag_daily_count";
    /** Last upgrade check at start (WallpaperStartupManager). */
    public static final String KEY_UPGRADE_CHECK = "tag_upgrade_check";
    /** Last periodic start-up check (WallpaperStartupManager). */
    public static final String KEY_PERIODIC_CHECK = "tag_periodic_check";
    /** Last completed start-up initialisation (InitDoneTask). */
    public static final String STARTUP_KEY = "tag_startup";
    /** Flag: tell the user when a video starts playing over a mobile network (VideoPlayerView). */
    public static final String KEY_MOBILE_NETWORK_TIPS = "tag_mobile_network_tips";
}
