/*
 * A two-thumb range selector that maps values from absoluteMin to absoluteMax linearly onto the
 * padded width. Selected values are kept as numbers and turned into thumb pixel positions by
 * computeThumbPositions, which runs on size changes or lazily in onDraw after a setter clears
 * layoutReady. Touch drags move the thumbs in pixels, and the values are read back through
 * pixelToValue. The listener gets action 0 on press and move, and action 1 on release or cancel.
 */
package com.dalneno.videopaper.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalneno.corelib.util.DensityUtil;

public class RangeSeekBar extends View {
    private static final String TAG = RangeSeekBar.class.getSimpleName();

    /**
     * Set only by the constructor that takes the range; the other constructors leave both at 0.
     */
    private long absoluteMin;
    private long absoluteMax;
    /**
     * Values, not pixels. They feed valueToPixel and are what instance state saves.
     */
    private double selectedMin;
    private double selectedMax;

    private Paint dimPaint;
    private Paint highlightPaint;
    /**
     * Pixel positions that drawing, hit testing and getSelected*Value all read.
     */
    private float leftThumbX;
    private float rightThumbX;
    private int touchSlop;
    private boolean touchDown;
    private float lastTouchX;
    private int thumbTouchWidth;
    private int thumbDrawWidth;
    private float leftBound;
    private float rightBound;
    private float barWidth;
    /**
     * Smallest pixel gap kept between the thumbs by moveLeftThumb and moveRightThumb.
     */
    private float minWidthPx;

    //minimum cut length
    private long minCutValue = 0;

    Thumb pressedThumb;
    private boolean dragging;
    private OnRangeSeekBarChangeListener changeListener;
    /**
     * False after setSelected*Value, which makes the next onDraw recompute thumb positions.
     */
    private boolean layoutReady = false;

    private float barTop = 0;

    private boolean notifyWhileDragging = false;

    public RangeSeekBar(Context context) {
        super(context);
        initView();
    }

    /**
     * Only this constructor sets the range.
     */
    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initView();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        thumbTouchWidth = DensityUtil.dip2px(getContext(), 30);
        thumbDrawWidth = DensityUtil.dip2px(getContext(), 5);

        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.parseColor("#fffa3a5d"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 300 by 120 px only when a spec is UNSPECIFIED; AT_MOST and EXACTLY both
        // take the spec size.
        int width = 300;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = 120;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!layoutReady) {
            computeThumbPositions();
        }

        //draw background region
        float rightEdge = getWidth() - getPaddingRight();
        final float left = leftThumbX;
        final float right = rightThumbX;
        dimPaint.setColor(0x99FFFFFF);
        // The left dim area starts at 0 rather than leftBound, so it also covers the left padding.
        canvas.drawRect(0, barTop, left, getHeight(), dimPaint);
        canvas.drawRect(right, barTop, rightEdge, getHeight(), dimPaint);

        //draw current region
        //top border
        canvas.drawRect(left, barTop, right, barTop + DensityUtil.dip2px(getContext(), 2), highlightPaint);
        //bottom border
        canvas.drawRect(left, getHeight() - DensityUtil.dip2px(getContext(), 2), right, getHeight(), highlightPaint);

        drawThumb(this.leftThumbX, false, canvas, true);
        drawThumb(this.rightThumbX, false, canvas, false);
    }

    /**
     * Each thumb bar is drawn inward from its x, so both bars sit inside the selected region.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean isLeft) {
        if (isLeft) {
            canvas.drawRect(screenCoord, barTop, screenCoord + thumbDrawWidth, getHeight(), highlightPaint);
        } else {
            canvas.drawRect(screenCoord - thumbDrawWidth, barTop, screenCoord, getHeight(), highlightPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While setTouchDown(true) is in force, touches go to the default View handling and the
        // thumbs cannot be dragged.
        if (touchDown) {
            return super.onTouchEvent(ev);
        }

        // Multi-touch gestures are not handled as drags.
        if (ev.getPointerCount() > 1) {
            return super.onTouchEvent(ev);
        }

        Log.e("seekbar", "action=" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                pressedThumb = getThumbAt(lastTouchX);
                if (pressedThumb == null) {
                    return super.onTouchEvent(ev);
                }

                setPressed(true);
                // Once a thumb is grabbed, the parent may no longer intercept, so it cannot take
                // over the following moves.
                disallowParentIntercept();
                if (changeListener != null)
                    changeListener.onValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), 0, false, pressedThumb);
            }
            return true;
            case MotionEvent.ACTION_MOVE: {
                if (pressedThumb == null)
                    return false;

                final float x = ev.getX();
                // lastTouchX is set only on down, so slop is measured from the press point. Once
                // dragging has begun, every move counts.
                if (Math.abs(x - lastTouchX) < touchSlop && !dragging) {
                    return true;
                }

                startDrag();

                if (pressedThumb == Thumb.LEFT) {
                    moveLeftThumb(x);
                } else {
                    moveRightThumb(x);
                }
                // Keeping the values in step means a later computeThumbPositions, such as after a
                // resize, restores the dragged range.
                selectedMin = getSelectedMinValue();
                selectedMax = getSelectedMaxValue();

                invalidate();
                if (changeListener != null)
                    changeListener.onValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), 0, false, pressedThumb);
            }
            return true;
            // After notifying, this case falls through to default, so the event result is
            // isEnabled().
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (changeListener != null)
                    changeListener.onValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), 1, false, pressedThumb);

                pressedThumb = null;
                setPressed(false);
                stopDrag();
                invalidate();
            }
            default:
                return isEnabled();
        }
    }

    private void disallowParentIntercept() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    void startDrag() {
        dragging = true;
    }

    void stopDrag() {
        dragging = false;
    }

    public void setMinCutValue(long minCutValue) {
        this.minCutValue = minCutValue;
    }

    public void setSelectedMinValue(long value) {
        // Clamps into the absolute range: with range 0 to 10000, 12000 becomes 10000 and -5
        // becomes 0. The thumbs move at the next draw.
        selectedMin = value > absoluteMin ? value : absoluteMin;
        selectedMin = selectedMin < absoluteMax ? selectedMin : absoluteMax;
        layoutReady = false;
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = value > absoluteMin ? value : absoluteMin;
        selectedMax = selectedMax < absoluteMax ? selectedMax : absoluteMax;
        layoutReady = false;
    }

    public long getSelectedMinValue() {
        return pixelToValue(leftThumbX);
    }

    public long getSelectedMaxValue() {
        return pixelToValue(rightThumbX);
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public void setTouchDown(boolean touchDown) {
        this.touchDown = touchDown;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", selectedMin);
        bundle.putDouble("MAX", selectedMax);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // The cast expects the Bundle built by onSaveInstanceState. The restored values reach the
        // thumbs only when computeThumbPositions next runs.
        Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        selectedMin = bundle.getDouble("MIN");
        selectedMax = bundle.getDouble("MAX");
    }

    /**
     * Sets the listener for range changes.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeThumbPositions();
    }

    private void computeThumbPositions() {
        // Before measurement this returns early and leaves layoutReady false, so onDraw tries
        // again.
        if (getWidth() <= 0) {
            return;
        }

        leftBound = (float) getPaddingLeft();
        rightBound = (float) (getWidth() - getPaddingRight());
        barWidth = rightBound - leftBound;

        // For example, width 620 with 10 px padding on each side gives a bar from 10 to 610. With
        // range 0 to 10000, a selectedMin of 2500 lands at 10 + 0.25 * 600 = 160.
        this.leftThumbX = valueToPixel(selectedMin);
        this.rightThumbX = valueToPixel(selectedMax);
        minWidthPx = ((float) minCutValue / (absoluteMax - absoluteMin)) * barWidth;
        // If minCutValue 1000 maps to 60 px but the touch width is 60 px, 60 is kept. If
        // minCutValue is 0, the gap becomes twice the touch width, such as 120 px.
        if (minWidthPx < thumbTouchWidth) {  //如果最小宽度小于点击控件的最小距离，默认使用较大的
            minWidthPx = thumbTouchWidth << 1;
        }
        layoutReady = true;
    }

    /**
     * The inverse of valueToPixel, with the long cast truncating. For example, 160 px on that bar
     * gives 2500.
     */
    private long pixelToValue(float pixel) {
        final float normalized = (pixel - leftBound) / barWidth;
        return (long) (normalized * (absoluteMax - absoluteMin) + absoluteMin);
    }

    private float valueToPixel(double value) {
        double normalized = (value - absoluteMin) / (absoluteMax - absoluteMin);
        return (float) (leftBound + normalized * barWidth);
    }

    public long getAbsoluteMaxValue() {
        return absoluteMax;
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    private Thumb getThumbAt(float touchX) {
        // The left thumb is tested first, so where the two touch zones overlap the left thumb
        // wins. Each zone extends thumbTouchWidth either side of the thumb.
        final boolean leftPressed = (touchX > leftThumbX - thumbTouchWidth) && (touchX < leftThumbX + thumbTouchWidth);
        if (leftPressed) {
            return Thumb.LEFT;
        }

        final boolean rightPressed = (touchX > rightThumbX - thumbTouchWidth) && (touchX < rightThumbX + thumbTouchWidth);
        return rightPressed ? Thumb.RIGHT : null;
    }

    /**
     * First clamps to leftBound, then keeps at least minWidthPx left of the right thumb. For
     * example, with the right thumb at 400 and a gap of 120, a finger at 350 leaves the thumb at
     * 280.
     */
    private void moveLeftThumb(float x) {
        leftThumbX = x;
        leftThumbX = leftThumbX > leftBound ? leftThumbX : leftBound;
        leftThumbX = leftThumbX < (rightThumbX - minWidthPx) ? leftThumbX : (rightThumbX - minWidthPx);
    }

    /**
     * Mirrors moveLeftThumb: clamped to rightBound, then kept at least minWidthPx right of the
     * left thumb.
     */
    private void moveRightThumb(float x) {
        rightThumbX = x;
        rightThumbX = rightThumbX < rightBound ? rightThumbX : rightBound;
        rightThumbX = rightThumbX > (leftThumbX + minWidthPx) ? rightThumbX : (leftThumbX + minWidthPx);
    }

    /**
     * Thumb constants (min and max).
     */
    public static enum Thumb {LEFT, RIGHT}

    /**
     * Callback listener interface
     */
    public interface OnRangeSeekBarChangeListener {
        /**
         * In every call from this class, isMin is false and action is 0 for press and move, 1 for
         * release or cancel.
         */
        void onValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

}
