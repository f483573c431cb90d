/*
 * Draws a toggle switch on top of CompoundButton's checked state. onMeasure asks for 44 by 24 dp
 * unless the parent decides the size, and onDraw paints the track in the on or off colour with a
 * white knob at the right or left end. The listener is kept in a field as well as in the parent,
 * so setCheckSilent can detach and reattach it around setChecked.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round knob, on the right and coloured when on.
 * {@link #setCheckSilent(boolean)} sets the state without telling the listener, for showing a
 * stored setting.
 */
public class CustomToggleButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#fd3967");
    private static final int COLOR_OFF = Color.parseColor("#cccccc");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnCheckedChangeListener listener;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that a tap toggles the state through CompoundButton's click handling.
        setClickable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept here because CompoundButton offers no getter for its listener, and setCheckSilent
        // needs it back after muting.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setCheckSilent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2 the preferred size is 88 by 48 px. resolveSize keeps it for
        // wrap_content, caps it at an AT_MOST limit and replaces it with an EXACTLY size.
        int width = resolveSize((int) (44 * density), widthMeasureSpec);
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height makes the track's ends full semicircles. The knob at 0.8 of that radius
        // leaves a margin of a fifth of the radius. Example: 48 px tall gives radius 24 and knob
        // radius 19.2, centred 24 px in from the chosen end.
        float radius = height / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        float knobRadius = radius * 0.8f;
        float centerX = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, track.centerY(), knobRadius, paint);
    }
}
