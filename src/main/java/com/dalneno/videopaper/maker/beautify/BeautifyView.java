/*
 * Declares what a beautify screen exposes to its presenter: an aspect ratio, a loading indicator,
 * a bitmap preview with refresh, a thumbnail strip height and the frame edit adapter.
 */
package com.dalneno.videopaper.maker.beautify;

import android.graphics.Bitmap;

import com.dalneno.videopaper.maker.filmedit.FrameInfo;
import com.dalneno.videopaper.maker.filmedit.VideoEditAdapter;

public interface BeautifyView {

    float getRatio();

    void showLoading(boolean value);

    void setEditAdapter(FrameInfo frameInfo);

    void showBitmap(Bitmap bitmap);
    void refresh();

    /**
     * Height of the thumbnail strip in pixels.
     */
    void setStripHeight(int height);

    boolean isEditing();

    VideoEditAdapter getEditAdapter();

}
