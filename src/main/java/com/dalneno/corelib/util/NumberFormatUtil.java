/*
 * Formats counts for display, URL-encodes text and parses numbers, returning fallbacks instead of
 * throwing on bad input.
 */
package com.dalneno.corelib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Short display of counts, URL encoding and lenient number parsing.
 */
public class NumberFormatUtil {

    private static final long TEN_THOUSAND = 10000L;

    /**
     * A count for display: below 10,000 the number itself, from there on in units of ten thousand
     * with one decimal and a "w", e.g. 9999 gives "9999", 12345 gives "1.2w", 100000 gives "10w".
     * Negative counts show as "0".
     */
    public static String format(long count) {
        if (count < 0) {
            return "0";
        }
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        // Integer division by 1000 truncates to whole tenths of ten thousand: 12345 gives 12
        // tenths ("1.2w"), and 19999 gives 19 ("1.9w"), never rounding up.
        long tenths = count / (TEN_THOUSAND / 10);
        // A zero tenth drops the decimal, so 100000 gives 100 tenths and "10w" rather than
        // "10.0w".
        if (tenths % 10 == 0) {
            return (tenths / 10) + "w";
        }
        // Locale.US keeps ASCII digits whatever the device language is.
        return String.format(Locale.US, "%d.%dw", tenths / 10, tenths % 10);
    }

    /** The text URL-encoded as UTF-8 (spaces become "+"); "" for null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder produces form encoding: besides spaces becoming "+", every character
            // outside letters, digits and ".-*_" is percent-encoded as UTF-8 bytes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The decimal number in the text, or defaultValue when the text is empty or not a number. */
    public static long parseLong(String text, long defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; a value outside the long range
            // throws too and also yields defaultValue.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(String text) {
        // Uses only plain Java, unlike the TextUtils check used in parseLong.
        return text == null || text.length() == 0;
    }
}
