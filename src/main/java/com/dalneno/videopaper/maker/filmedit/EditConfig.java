package com.dalneno.videopaper.maker.filmedit;

/**
 * Settings of the video editor.
 */
public interface EditConfig {

    /**
     * Directory for cut videos; file names are appended directly, so it ends with a separator.
     */
    String getTempVideoDir();

    /**
     * Directory for the editor's thumbnails.
     */
    String getTempImageDir();

    /**
     * Longest span that can be cut, in milliseconds.
     */
    long getCutMaxTime();

    /**
     * Shortest span that can be cut, in milliseconds; 0 means no minimum.
     */
    long getMinDuration();
}
