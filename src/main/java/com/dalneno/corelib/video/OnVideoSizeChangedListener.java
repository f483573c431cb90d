package com.dalneno.corelib.video;

/**
 * Receives the size of the video a {@link VideoPlayer} plays, once it is known.
 */
public interface OnVideoSizeChangedListener {
    /**
     * @param width  the video's width in pixels
     * @param height the video's height in pixels
     */
    void onVideoSizeChanged(int width, int height);
}
