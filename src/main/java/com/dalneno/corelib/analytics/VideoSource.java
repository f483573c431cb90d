package com.dalneno.corelib.analytics;

/**
 * The feed a video list was opened from, passed on as the list's data type (see
 * {@link AnalyticsConstants}).
 */
public class VideoSource {

    /** The feed of followed users. */
    public static final int FOLLOW = 2;

    /** The recommended feed. */
    public static final int RECOMMEND = 3;

    /** The hottest list of a topic. */
    public static final int HOTTEST = 4;

    /** The discover feed. */
    public static final int DISCOVER = 5;

    /** The hot feed. */
    public static final int HOT = 6;
}
