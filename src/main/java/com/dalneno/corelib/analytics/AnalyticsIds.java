/*
 * Fixed page ids 1 to 6 for the category tabs, in the same tab order as the TagType values 101 to
 * 106.
 */
package com.dalneno.corelib.analytics;

/**
 * Page ids of the six category tabs, in tab order, for {@link CvAnalysis}.
 */
public class AnalyticsIds {

    public static final int PAGE_CATE_FIRST = 1;
    public static final int PAGE_CATE_SECOND = 2;
    public static final int PAGE_CATE_THIRD = 3;
    public static final int PAGE_CATE_FOURTH = 4;
    public static final int PAGE_CATE_FIFTH = 5;
    public static final int PAGE_CATE_SIXTH = 6;
}
