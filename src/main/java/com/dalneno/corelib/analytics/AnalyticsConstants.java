package com.dalneno.corelib.analytics;

/**
 * Values shared by the analytics callers.
 */
public class AnalyticsConstants {

    /** Data type of a video list opened without one (the value a missing "dataType" reads as). */
    public static final int DEFAULT_DATA_TYPE = 0;
}
