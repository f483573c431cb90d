package com.dalneno.corelib.analytics;

/**
 * Values shared by the analytics callers: the data type a video list is opened with (sent to the
 * detail screen as "VIDEO_DATA_TYPE", e.g. to tell a search result list from others). The list
 * sources of {@link VideoSource}, {@link AnalyticsSource} and {@link TagType} are data types of
 * the same kind, numbered apart from these.
 */
public class AnalyticsConstants {

    /** Data type of a video list opened without one (the value a missing "dataType" reads as). */
    public static final int DEFAULT_DATA_TYPE = 0;

    /** An ordinary list. */
    public static final int DATA_TYPE_NORMAL = DEFAULT_DATA_TYPE;

    /** A list of search results: the search page refreshes when the detail screen returns. */
    public static final int DATA_TYPE_SEARCH = 1;

    /** The list of a wallpaper search, opened from the search page. */
    public static final int CATE_WPSEARCH = DATA_TYPE_SEARCH;
}
