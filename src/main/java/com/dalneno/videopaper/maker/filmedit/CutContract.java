/*
 * Operations VideoEditActivity calls on its presenter. They cover sizing the player to its
 * container, starting a cut of the selected span with the source bitrate, and reading the
 * thumbnail directory and the span limits the editor uses to set up and clamp its range selector.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.graphics.Rect;

/**
 * What the editor screen asks of its presenter.
 */
public interface CutContract {

    /**
     * The rect that fits a srcWidth x srcHeight video into dstWidth x dstHeight, centred and
     * keeping its aspect ratio.
     */
    Rect computeCropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight);

    /**
     * Cuts beginMs..endMs out of videoPath in the background; on success the handler receives
     * successWhat and the cut opens in the cover screen.
     *
     * @param maxVideoBitrate the source's video bitrate in bits per second
     */
    void startCut(int successWhat, String videoPath, long beginMs, long endMs, int maxVideoBitrate);

    /**
     * Directory for the editor's thumbnails.
     */
    String getImageDir();

    void setLoading(boolean show);

    /**
     * VideoEditActivity caps the initial span at this value and, when it is positive, clamps drags
     * to it.
     */
    long getCutMaxTime();

    /**
     * Handed to the range bar as its minimum cut.
     */
    long getMinDuration();
}
