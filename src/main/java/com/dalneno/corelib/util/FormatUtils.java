/*
 * Maps raw gender codes and ages to the fixed text labels sent with analytics events.
 */
package com.dalneno.corelib.util;

/**
 * Labels for analytics events.
 */
public class FormatUtils {

    /** "male" for "1", "female" for "2" (the account service's codes), else "unknown". */
    public static String formatSex(String gender) {
        // Putting the constant first makes a null gender fall through to "unknown" instead of
        // throwing.
        if ("1".equals(gender)) {
            return "male";
        } else if ("2".equals(gender)) {
            return "female";
        }
        return "unknown";
    }

    /** The age band of an age in years, e.g. "18-24"; "unknown" for 0 or less. */
    public static String formatAge(int age) {
        // The bounds are tested in ascending order, so each branch only needs an upper bound: 24
        // gives "18-24", 25 gives "25-30", and 51 or more gives "51+".
        if (age <= 0) {
            return "unknown";
        } else if (age < 18) {
            return "0-17";
        } else if (age <= 24) {
            return "18-24";
        } else if (age <= 30) {
            return "25-30";
        } else if (age <= 40) {
            return "31-40";
        } else if (age <= 50) {
            return "41-50";
        }
        return "51+";
    }
}
