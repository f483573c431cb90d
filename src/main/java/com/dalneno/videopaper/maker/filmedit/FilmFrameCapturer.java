/*
 * Opens a video with one MediaMetadataRetriever and reads its length, size, bitrate and rotation
 * once, in the constructor. The retriever stays open, so later frame requests reuse it. Missing or
 * unreadable metadata becomes 0 through parse rather than an exception; only opening the file can
 * fail.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads a video's length, size and frames through MediaMetadataRetriever.
 */
public class FilmFrameCapturer {

    private final MediaMetadataRetriever retriever;
    private final long duration;
    private final int videoWidth;
    private final int videoHeight;
    private final int bitrate;

    /**
     * Opens the video at path.
     *
     * @throws IllegalArgumentException if the file cannot be opened
     */
    public FilmFrameCapturer(String path) {
        retriever = new MediaMetadataRetriever();
        // The retriever throws here for a file it cannot open; that is the only failure the
        // constructor lets escape.
        retriever.setDataSource(path);
        duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        bitrate = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        // For example, a 1920x1080 stream tagged with rotation 90 is reported as 1080 wide and
        // 1920 high.
        long rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // Sizes are given as displayed, so a video turned a quarter swaps them.
        if (rotation == 90 || rotation == 270) {
            videoWidth = height;
            videoHeight = width;
        } else {
            videoWidth = width;
            videoHeight = height;
        }
    }

    /**
     * Turns an absent or non-numeric value into 0 and trims spaces first, so " 42 " gives 42.
     */
    private static long parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Length in milliseconds, 0 when unknown.
     */
    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Bits per second, 0 when unknown.
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * A representative frame (the one the retriever picks as the video's thumbnail), or null.
     */
    public synchronized Bitmap getFrame() {
        // Both frame methods are synchronized because they share the one retriever, which may be
        // called from more than one thread.
        return retriever.getFrameAtTime();
    }

    /**
     * The sync frame nearest timeMs, or null.
     */
    public synchronized Bitmap getFrame(long timeMs) {
        // The retriever takes microseconds, so 2500 ms becomes 2,500,000. CLOSEST_SYNC returns the
        // nearest key frame, not the exact time.
        return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
