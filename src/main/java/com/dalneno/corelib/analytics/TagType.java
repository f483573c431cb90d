/*
 * Fixed tab types 101 to 106, numbered above the other list data types, so a tab's lists never
 * share a number with a feed, search or personal list.
 */
package com.dalneno.corelib.analytics;

/**
 * Types of the six category tabs, in tab order. A tab's type goes with its lists as their data
 * type (see {@link AnalyticsConstants}).
 */
public class TagType {

    public static final int TAG_TYPE_1 = 101;
    public static final int TAG_TYPE_2 = 102;
    public static final int TAG_TYPE_3 = 103;
    public static final int TAG_TYPE_4 = 104;
    public static final int TAG_TYPE_5 = 105;
    public static final int TAG_TYPE_6 = 106;
}
