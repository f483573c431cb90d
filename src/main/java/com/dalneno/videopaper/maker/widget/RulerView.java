/*
 * Draws a time ruler with maxPeg * 10 tick units across the width: a full tick every 10 units, a
 * shorter tick on other even units and a label every 50 units. Each label shows its share of
 * maxValue divided by 1000 with an s suffix. The text height is measured once and reserved below
 * the ticks, and onMeasure makes the view square.
 */
package com.dalneno.videopaper.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalneno.corelib.util.DensityUtil;

/**
 * 用于裁切时间
 */
public class RulerView extends View {

    Paint paint;

    //value represented by the full ruler width
    long maxValue = 0;

    private float textHeight = 0;
    private final int pegUnit = 20;
    private float labelGap = 40; // gap between ruler and labels


    /**
     * Number of major ticks; the ruler spans maxPeg * 10 units.
     */
    private int maxPeg = 15;

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public RulerView(Context context) {
        super(context);
        initPaint();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(20);
        paint.setStrokeWidth(1);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Measured once for the 20 px text size. Both the layout and drawLabel depend on the paint
        // keeping that size.
        textHeight = fontMetrics.descent - fontMetrics.ascent;


        // Replaces the initial 40 with 6 dp.
        labelGap = DensityUtil.dip2px(getContext(), 6);
    }

    /**
     * 测量给定字体大小和字符串所占的宽度
     *
     * @param label    标签
     * @param textSize 字体大小
     * @return 宽度
     */
    public float measureLabelWidth(String label, float textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(label);
    }


    public void setMaxPeg(int maxPeg) {
        this.maxPeg = maxPeg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getRulerHeight();
        // Subtracting the stroke width keeps the final tick at x = w inside the view.
        float w = getWidth() - paint.getStrokeWidth();
        int s = 0;
        int t = getPaddingTop();
        final int total = maxPeg * 10; //每个刻度10单位

        for (int i = 0; i <= total; i++) {
            // For example, maxPeg 15 gives total 150, so i = 50 sits at one third of w.
            float x = (float) i / (float) total;
            final float x2 = x * w;
            if (i % 10 == 0) {
                paint.setColor(0x99999999);
                canvas.drawLine(x2, s + t, x2, h + s + t, paint);

                if (i % 50 == 0) {
                    drawLabel(canvas, i, total, x2, h + s + t);
                }
            } else if (i % 2 == 0) {
                paint.setColor(0x99999999);
                // Short ticks start 40% down from the top, so they are 60% of the full height.
                canvas.drawLine(x2, s + t + 0.39999998f * h, x2, h + s + t, paint);
            }
        }

        //bottom line
        paint.setColor(0x99999999);
        canvas.drawLine(0, h + s + t, getWidth(), h + s + t, paint);
    }

    /**
     * 在指定位置绘制标签
     *
     * @param y     开始绘制的y点，绘制的文本在y轴的下方
     */
    private void drawLabel(Canvas canvas, int i, int total, float x2, float y) {
        final int second = i / 10;
        // For example, maxPeg 15, maxValue 30000 and i = 50 give second 5 and 5/15 * 30000 / 1000,
        // shown as 10.00s.
        String label = String.format("%.2fs", (float) second / maxPeg * maxValue / 1000.0f);
        paint.setColor(0x99999999);
        if (second == maxPeg) {
            // The last label is right-aligned to its tick so it does not run past the right edge.
            // The width is measured at 20 to match the paint's text size.
            canvas.drawText(label, x2 - measureLabelWidth(label, 20), textHeight + y + labelGap, paint);
        } else {
            canvas.drawText(label, x2, textHeight + y + labelGap, paint);
        }
    }

    /**
     * 刻度的高度
     */
    private float getRulerHeight() {
        // The height left for ticks after the label text, the label gap and vertical padding.
        return getHeight() - textHeight - labelGap - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The default of 100 applies only to UNSPECIFIED. Both sides then take the smaller value,
        // so the view is square, and this replaces the size from super.onMeasure.
        int neww = resolveMeasure(100, widthMeasureSpec);
        int newh = resolveMeasure(100, heightMeasureSpec);

        if (neww < newh)
            newh = neww;
        else
            neww = newh;

        setMeasuredDimension(newh, neww);
    }

    private int resolveMeasure(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }


}
