/*
 * Lets a caller fix a TextureView's measured size in pixels. setVideoSize stores the width and
 * height and requests a new layout only when they change. onMeasure then reports that size
 * whatever the parent's measure specs say, and falls back to normal measuring while either value
 * is zero or negative.
 */
package com.dalneno.videopaper.publish.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that takes the size given by setVideoSize instead of the layout's.
 */
public class ResizeTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size in pixels (x = width, y = height); 0 in either keeps the layout's size.
     */
    public void setVideoSize(Point size) {
        // Equal sizes are skipped so repeated calls cost no layout pass: setting 1280x720 twice
        // requests layout once.
        if (size.x != videoWidth || size.y != videoHeight) {
            videoWidth = size.x;
            videoHeight = size.y;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
