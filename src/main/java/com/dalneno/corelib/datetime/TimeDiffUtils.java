/*
 * Static time helpers that split the gap between two instants into day, hour, minute and second
 * parts and return one part chosen by a unit code. They also give days per month and convert small
 * strings and ints. The long overload wraps both values in Date objects, the Date overload calls
 * getDiffParts, and getDiffParts subtracts the two and passes the milliseconds to splitMillis.
 */
package com.dalneno.corelib.datetime;

import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 这里的时间差是用两个时间日期相减得到
 */
public class TimeDiffUtils extends DateUtils {

    /**
     * 按type指定的单位求出两个时间之间的差
     *
     * @param target    要比较的时间
     * @param totalDiff 毫秒
     */
    public static long getTimeDiff(long target, long totalDiff, int type) {
        Date b = new Date(target);
        // The second argument is taken as the end instant, so the difference is it minus target.
        Date e = new Date(totalDiff);
        long diff = getTimeDiff(b, e, type);

        return diff;
    }


    /**
     * 按type指定的单位求出两个时间之间的差
     */
    public static long getTimeDiff(Date b, Date e, int type) {
        long[] diff = getDiffParts(b, e);
        long ret = 0;
        // Returns one component, not a total: for 90,061,000 ms the parts are {1,1,1,1}, so Hour
        // gives 1 rather than 25. Any code other than Minute, Hour or Day, Second included, yields
        // the seconds part.
        if (type == Minute) {
            ret = diff[2];
        } else if (type == Hour) {
            ret = diff[1];
        } else if (type == Day) {
            ret = diff[0];
        } else {
            ret = diff[3];
        }
        return ret;
    }

    /**
     * @return {天，时，分，秒}
     */
    private static long[] getDiffParts(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();// 这样得到的差值是毫秒级别
        long[] parts = splitMillis(diff);
        return parts;
    }

    /**
     * @param diff 毫秒
     * @return {天，时，分，秒}
     */
    private static long[] splitMillis(long diff) {
        // Integer division truncates toward zero, so a negative difference gives negative parts,
        // e.g. -90,061,000 ms becomes {-1,-1,-1,-1}.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (diff % (1000 * 60)) / 1000;
        return new long[]{days, hours, minutes, seconds};
    }

    public static int getDaysInMonth(int year, int month) {// month 1-12
        String[] months = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] rmonths = new String[]{"4", "6", "9", "11"};
        List<String> strList = Arrays.asList(months);
        List<String> rstrList = Arrays.asList(rmonths);
        // Months are matched as decimal strings, and any month outside both lists, out-of-range
        // values included, falls through to the February rule.
        if (strList.contains(String.valueOf(month)))
            return 31;
        if (rstrList.contains(String.valueOf(month)))
            return 30;
        int iyear = year;
        // A non-positive year counts as leap; otherwise the Gregorian rule applies, so a year
        // divisible by 100 but not 400 gets 28.
        if (iyear <= 0) {
            return 29;
        } else {
            if ((iyear % 4 == 0 && iyear % 100 != 0) || iyear % 400 == 0)
                return 29;
            else
                return 28;
        }
    }

    public static final int Minute = 1;
    public static final int Hour = 2;
    public static final int Day = 3;
    public static final int Second = 0;

    public static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }

    public static int parseIntSafe(String s) {
        int ret = 0;
        try {
            // Drops one leading zero, so "07" parses to 7, while "0" becomes empty and returns 0;
            // only NumberFormatException is caught, giving 0.
            if (s.startsWith("0")) {
                s = s.substring(1);
            }
            ret = Integer.parseInt(s);
        } catch (NumberFormatException ex) {

        }

        return ret;
    }
}
