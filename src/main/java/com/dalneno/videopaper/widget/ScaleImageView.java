/*
 * ImageView that forces an aspect ratio: after normal measuring it derives one side from the
 * other, using a width-to-height ratio read from XML. When auto mode is on, it switches landscape
 * drawables to FIT_CENTER, while other drawables keep the scale type set in XML.
 */
package com.dalneno.videopaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalneno.videopaper.R;

public class ScaleImageView extends android.widget.ImageView {

    private int scaleMode = 0;        // 0-基于宽度, 1-基于高度; 默认为基于宽度
    private float aspectRatio = 0.5627f;// 宽/高
    private boolean autoScaleType = true;

    private ScaleType originalScaleType;

    /**
     * 初始化参数
     */
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        // Attributes are read by index, so 0, 1 and 2 must match the order of the ScaleImageView
        // styleable.
        scaleMode = a.getInt(0, 0);
        aspectRatio = a.getFloat(1, 0.5627f);
        autoScaleType = a.getBoolean(2, true);
        // Field initializers run after the super constructor, so autoScaleType is still false
        // while super applies an XML src; the XML scale type is therefore unchanged when captured
        // here.
        originalScaleType = getScaleType();
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = getMeasuredWidth();
        int heightSpecSize = getMeasuredHeight();

        if (scaleMode == 0) {
            // Width-based: height = width / ratio, e.g. 1080 / 0.5627 gives 1919 after truncation;
            // height-based: width = height * ratio, e.g. 800 gives 450.
            setMeasuredDimension(widthSpecSize, (int) (widthSpecSize / aspectRatio));
        } else {
            setMeasuredDimension((int) (heightSpecSize * aspectRatio), heightSpecSize);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyScaleType();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyScaleType();
    }

    private void applyScaleType() {
        if (autoScaleType) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Square drawables fall to the else branch and keep the original type.
                if (width > height) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    setScaleType(originalScaleType);
                }
            }
        }
    }
}
