/*
 * Draws a circular progress ring: a full track arc, a progress arc over it starting at twelve
 * o'clock, and an optional image stretched over the view's square. The colours, stroke width, text
 * settings, max, progress and image come from the RoundProgressBar attributes read in the
 * three-argument constructor. After that, setProgress moves the arc and posts a redraw. Each draw
 * sizes the square from the width stored in onMeasure.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalneno.corelib.R;
import com.dalneno.corelib.util.DensityUtil;

public class CirclePercentView extends View {


    private int roundColor;
    private int roundProgressColor;
    private int roundWidth;
    private int textSize;
    private int textColor;
    private int max;
    private int progress;
    private int imageResId;
    private int measuredWidth;
    private Context context;

    Bitmap centerBitmap = null;

    private Paint paint = new Paint();

    public CirclePercentView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.GRAY);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.parseColor("#fd3967"));
        // getDimension returns the default unchanged when the attribute is absent, so 20 here and
        // 40 below are raw pixels.
        roundWidth = (int) mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20);
        textSize = (int) mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 40);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.RED);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        progress = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress, 0);

        imageResId = mTypedArray.getResourceId(R.styleable.RoundProgressBar_image, 0);

        if (imageResId != 0) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        }

        mTypedArray.recycle();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the width is kept, and onDraw uses it for both sides of the ring's square.
        measuredWidth = getMeasuredWidth(); //固定控件宽高
    }

    public void setMax(int max) {
        // Nothing is redrawn here, so a new max shows only on the next draw, such as the one
        // setProgress posts.
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画进度圆环

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(roundColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        int margin = DensityUtil.dip2px(context, 1);
        // The stroke straddles the path, so the bounds are inset by half the stroke plus the
        // margin. With roundWidth 20, a 3 px margin and width 200, the oval spans 13 to 187.
        RectF oval1 = new RectF(roundWidth / 2 + margin, roundWidth / 2 + margin, measuredWidth - roundWidth / 2 - margin,
                measuredWidth - roundWidth / 2 - margin); //用于定义的圆弧的形状和大小的界限
        paint.setColor(roundColor);
        canvas.drawArc(oval1, -90, 360, false, paint);

        RectF oval = new RectF(roundWidth / 2 + margin, roundWidth / 2 + margin, measuredWidth - roundWidth / 2 - margin,
                measuredWidth - roundWidth / 2 - margin); //用于定义的圆弧的形状和大小的界限
        paint.setColor(roundProgressColor);
        // Multiplying before dividing keeps integer precision: progress 25 of max 100 sweeps 90
        // degrees clockwise from -90, the top.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);

        if (centerBitmap != null) {
            Rect src = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());
            // The image is stretched to the whole measured square and drawn over both arcs.
            Rect dst = new Rect(0, 0, measuredWidth, measuredWidth);
            canvas.drawBitmap(centerBitmap, src, dst, paint);
        }

        //测量中间的百分比文字
        String str = progress * 100 / max + "%";//百分比字符串

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Stroke width 0 clears the ring's stroke before the paint measures the text.
        paint.setStrokeWidth(0);

        Rect bounds = new Rect();  //用来描述包含给定文本的最小矩形大小。
        // For progress 25 of max 100 the string is 25%, and bounds receives its tight box.
        paint.getTextBounds(str, 0, str.length(), bounds);
    }
}
