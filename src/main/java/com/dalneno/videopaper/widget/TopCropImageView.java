/*
 * Scales its image to cover the whole view while keeping the aspect ratio, and pins it to the
 * top-left so that any overflow is cut from the right or bottom; the matrix is recomputed each
 * time the frame is set.
 */
package com.dalneno.videopaper.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 剪切图片
 */
public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        try {
            final Matrix matrix = getImageMatrix();
            float scale;
            final int viewWidth = right - left - getPaddingLeft() - getPaddingRight();
            final int viewHeight = bottom - top - getPaddingTop() - getPaddingBottom();
            final int drawableWidth = getDrawable().getIntrinsicWidth();
            final int drawableHeight = getDrawable().getIntrinsicHeight();
            // Cross-multiplying compares aspect ratios without division: a 1000x500 drawable in a
            // 400x400 view gives 400000 > 200000, so scale = 400/500 = 0.8, drawing 800x400 and
            // cropping the right.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                scale = (float) viewHeight / (float) drawableHeight;
            } else {
                scale = (float) viewWidth / (float) drawableWidth;
            }
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        } catch (Exception e) {
            // With no drawable, the NullPointerException is caught here and the frame is still
            // applied.
            e.printStackTrace();
        }

        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
