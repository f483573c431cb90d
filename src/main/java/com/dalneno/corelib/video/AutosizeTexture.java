/*
 * TextureView that adjusts its measured size to the content's width-to-height ratio.
 * setAspectRatio stores the ratio and picks a resize mode from it. setResizeMode, or the
 * resize_mode XML attribute, chooses a mode directly, and both setters request a new layout.
 * onMeasure first measures normally, then recomputes one side from the ratio and measures again
 * with exact sizes. In fill mode, or with no positive ratio, the normal measurement stands.
 */
package com.dalneno.corelib.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.TextureView;

import video.plugin.dalneno.com.lib_videoplayer.R;

public final class AutosizeTexture extends TextureView {

    /**
     * 尽可能适应屏幕宽高。即：
     * <p>
     * 按尺寸长宽比大者定最大值，适应所有尺寸比例，可能会出现边缘，不一定全占满屏幕
     */
    public static final int RESIZE_MODE_FIT = 0;

    /**
     * 宽度固定，高度自适应
     */
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;

    /**
     * 高度固定，宽度自适应
     */
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;

    /**
     * 填满屏幕，不按比例调整测量结果
     */
    public static final int RESIZE_MODE_FILL = 3;

    /**
     * 按视频尺寸比例拉伸缩放，充满屏幕
     */
    public static final int RESIZE_MODE_ZOOM = 4;

    /**
     * Content width divided by height; it stays 0 until set, and 0 turns off the adjustment.
     */
    private float aspectRatio;

    private int resizeMode;

    public AutosizeTexture(Context context) {
        this(context, null);
    }

    public AutosizeTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zoom is the default when no attribute is given.
        resizeMode = RESIZE_MODE_ZOOM;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutosizeTexture);
            try {
                resizeMode = a.getInt(R.styleable.AutosizeTexture_resize_mode, RESIZE_MODE_ZOOM);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * 图片等比例绘制时，宽与高的比例
     */
    public void setAspectRatio(float aspectRatio) {
        // Example: 16/9 ≈ 1.78 is above 1 and selects fixed width, while 9/16 selects zoom. This
        // replaces any earlier mode, so call setResizeMode afterwards to keep a different one.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;

            if (this.aspectRatio > 1) {
                setResizeMode(RESIZE_MODE_FIXED_WIDTH);
            } else {
                setResizeMode(RESIZE_MODE_ZOOM);
            }
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;

            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (resizeMode == RESIZE_MODE_FILL || aspectRatio <= 0) {
            // 1. 需要直接填充屏幕
            // 2. 当前无法求得长宽比例
            return;
        }

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        final float viewRatio = (float) width / height;
        // A positive ratioDiff means the content is wider than the view. Example: a 1080x1920 view
        // (0.5625) with ratio 1.778 gives a ratioDiff of about 2.16.
        float ratioDiff = aspectRatio / viewRatio - 1;
        // Ratios within 1% of each other are left as measured.
        if (Math.abs(ratioDiff) <= 0.01f) {
            // 二者接近，可认为填充率高，不需调节
            return;
        }

        switch (resizeMode) {
            // Example: width 1080 with ratio 1.778 gives height 607.
            case RESIZE_MODE_FIXED_WIDTH:
                // 宽度固定，高度自适应
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                // 高度固定，宽度自适应
                width = (int) (height * aspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                // Zoom grows one side so the content covers the whole area: with a 1080x1920 view
                // and ratio 1.778, the width becomes 3413 and spills past the edges.
                if (ratioDiff > 0) {
                    // 按高度填满，宽度随比例扩展
                    width = (int) (height * aspectRatio);
                } else {
                    // 按宽度填满，高度随比例扩展
                    height = (int) (width / aspectRatio);
                }
                break;
            case RESIZE_MODE_FIT:
            default:
                // Fit shrinks one side so the content fits inside: the same 1080x1920 view with
                // ratio 1.778 becomes 1080x607.
                if (ratioDiff > 0) {
                    // 尺寸长宽比大，不适应屏幕长宽
                    // 按尺寸长宽比大者定最大值，适应所有尺寸比例，可能会出现边缘，不一定全占满屏幕
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }

        // EXACTLY specs make the default measurement take the computed width and height as they
        // are.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
