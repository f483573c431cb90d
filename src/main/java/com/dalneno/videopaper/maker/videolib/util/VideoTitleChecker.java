/*
 * Provides a static emptiness test that treats a null string like an empty one.
 */
package com.dalneno.videopaper.maker.videolib.util;

/**
 * Checks on video titles and paths.
 */
public class VideoTitleChecker {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
