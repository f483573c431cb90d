package com.dalneno.corelib.analytics;

/**
 * Where a video detail screen was opened from. The SOURCE_ and PERSONAL_ values are list data
 * types (see {@link AnalyticsConstants}); the source ids tell the statistics of the detail screen
 * which part of the app opened it.
 */
public class AnalyticsSource {

    /** Source id of the page that opened the current detail screen; 0 while none was set. */
    public static int currentSourceId = 0;

    /** Source id: opened from the app's home. */
    public static final int appSourceId = 1;

    /** Source id: opened from one of the app's tabs. */
    public static final int appTabSourceId = 2;

    /** Source id: opened from one of the app's lists. */
    public static final int appListSourceId = 3;

    /** The newest list of a topic. */
    public static final int SOURCE_NEWEST = 7;

    /** The latest feed. */
    public static final int SOURCE_LATEST = 8;

    /** A user's works, from the personal center grid. */
    public static final int PERSONAL_CENTER_WORKS = 9;

    /** A user's liked videos, from the personal center grid. */
    public static final int PERSONAL_CENTER_LIKES = 10;

    /** A user's liked videos, from the personal video list. */
    public static final int PERSONAL_LIKE = 11;

    /** A user's private videos, from the personal video list. */
    public static final int PERSONAL_PRIVATE = 12;
}
