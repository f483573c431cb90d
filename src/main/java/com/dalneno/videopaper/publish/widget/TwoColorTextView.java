/*
 * Draws the TextView's text in two passes with complementary clips, so the part left of a split
 * point shows white and the rest keeps the normal colour. setProgress clamps the filled share and
 * asks for a redraw, and onDraw turns that share into the split.
 */
package com.dalneno.videopaper.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label laid over a progress bar: the text over the filled share of the width is drawn in white,
 * the rest in the normal text colour.
 */
public class TwoColorTextView extends TextView {

    private static final int FILLED_TEXT_COLOR = 0xffffffff;

    private float progress;

    public TwoColorTextView(Context context) {
        super(context);
    }

    public TwoColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress filled share of the width, 0 to 1
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The split is in pixels from the left edge: width 300 and progress 0.4 give 120, so the
        // normal pass is clipped to 120..300 and the white pass to 0..120.
        int split = Math.round(getWidth() * progress);
        canvas.save();
        canvas.clipRect(split, 0, getWidth(), getHeight());
        super.onDraw(canvas);
        canvas.restore();

        Layout layout = getLayout();
        if (split > 0 && layout != null) {
            TextPaint paint = getPaint();
            // The shared paint is recoloured only for the white pass and then set back, so the
            // paint leaves onDraw with the colour it came in with.
            int normalColor = paint.getColor();
            paint.setColor(FILLED_TEXT_COLOR);
            canvas.save();
            canvas.clipRect(0, 0, split, getHeight());
            // Layout coordinates start inside the padding, so the canvas is shifted by the total
            // padding before the layout draws itself.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setColor(normalColor);
        }
    }
}
