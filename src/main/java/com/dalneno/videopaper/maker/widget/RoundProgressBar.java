/*
 * Draws a circular progress indicator: a full background ring, an optional centred percentage and
 * a progress arc. In STROKE style the arc follows the ring; in FILL style it is a filled pie
 * sector. Colours, sizes, max, progress, style and start angle come from XML attributes with
 * defaults. setProgress clamps and posts a redraw, while the other setters show on the next draw.
 */
package com.dalneno.videopaper.maker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalneno.videomaker.R;

/**
 * 自定义环形进度条
 * 圆中心显示刷新百分比
 */
public class RoundProgressBar extends View {
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 外环颜色
     */
    private int roundColor;
    /**
     * 外环进度颜色
     */
    private int roundProgressColor;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 字体大小
     */
    private float textSize;
    /**
     * 外环宽度
     */
    private float roundWidth;
    /**
     * 最大值
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 是否显示中间的百分比文本
     */
    private boolean textIsDisplayable;
    /**
     * 进度的风格,实心或者空心
     */
    private int style;

    /**
     * Values of style that choose between a ring arc and a filled sector in onDraw.
     */
    public static final int STROKE = 0;// 空心
    public static final int FILL = 1;// 实心
    /**
     * 0：表示从右方开始  <br>
     * 90：表示从正下方开始  <br>
     * 180：表示从左方开始  <br>
     * 270：表示从正上方开始 <br>
     */
    private int startAngle = 0;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Defaults when an attribute is absent: a red ring, green progress and text, 15 px text, a
        // 5 px ring, max 100 and the STROKE style. The array is recycled once it has been read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        progress = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress, 0);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        startAngle = mTypedArray.getInt(R.styleable.RoundProgressBar_startAngle, 0);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆心的x坐标
        int centre = getWidth() / 2;
        // 半径
        int radius = (int) (centre - roundWidth / 2);
        /**
         * 画最外层的大圆环
         */
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        // The circle is centred at (width/2, width/2). Its radius is pulled in by half the stroke
        // so the ring stays inside, so width 200 and ring 10 give radius 95 and a stroke spanning
        // 90 to 100 px from the centre.
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        Log.e("log", centre + "");
        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // For example, progress 37 with max 150 gives 24.67, which is truncated to 24.
        int percent = (int) ((float) progress / (float) max * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // Text is drawn only in STROKE style and above 0%. Adding textSize/2 to the baseline
        // roughly centres the text vertically.
        if (textIsDisplayable && percent != 0 && style == STROKE) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
        }
        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色
        // The bounds match the ring's circle, so the arc lies on the ring.
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        // 设置进度是实心还是空心
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep is 360 * progress / max, so 25 out of 100 sweeps 90 degrees from
                // startAngle.
                canvas.drawArc(oval, startAngle, 360 * ((float) progress / (float) max), false, paint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                // useCenter true closes the arc into a pie slice. At progress 0 nothing is drawn.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, startAngle, 360 * ((float) progress / (float) max), true, paint); // 根据进度画圆弧
                break;
            }
        }
    }

    /**
     * Zero is accepted. Current progress is not re-clamped, and the new max shows on the next
     * draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Values above max are clamped to max. postInvalidate lets this be called from a thread other
     * than the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * The setters store a value only, and the change appears on the next draw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
