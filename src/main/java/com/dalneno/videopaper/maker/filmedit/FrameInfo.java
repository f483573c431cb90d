package com.dalneno.videopaper.maker.filmedit;

/**
 * One thumbnail of a video: the image file and the time it was taken at.
 */
public class FrameInfo {
    /**
     * The saved thumbnail, null when no frame could be decoded at that time.
     */
    public String path;
    /**
     * Position in the video, in milliseconds.
     */
    public long timeMs;
}
