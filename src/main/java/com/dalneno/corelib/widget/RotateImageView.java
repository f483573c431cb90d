/*
 * Animates a loading image by redrawing it with the rotation and vertical scale held in degree and
 * yScale. startRotate builds an endlessly repeating linear ValueAnimator of 800 ms per cycle,
 * whose evaluator writes those fields. onDraw applies the two values about the view's centre.
 * stopRotate only sets a flag for the repeat listener, while detaching cancels the animator at
 * once and reattaching restarts it unless it was stopped.
 */
package com.dalneno.corelib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Image that turns half a circle per cycle while squashing vertically, used as a loading
 * spinner. {@link RotationEvaluator} drives degree and yScale; {@link StopOnRepeatListener} ends
 * the animation at the end of a cycle once stopped is set.
 */
public class RotateImageView extends ImageView {

    private static final long CYCLE_DURATION = 800;

    /** Vertical scale applied when drawing, 1 for none. */
    float yScale = 1f;
    /** Rotation in degrees applied when drawing. */
    float degree = 0f;
    /** Set by stopRotate; the running cycle finishes first. */
    boolean stopped = true;

    private ValueAnimator animator;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the rotation, or keeps a running one going. Calling it again while it runs does not
     * start a second animation.
     */
    public void startRotate() {
        stopped = false;
        // The animator is reused only while it runs; once it has ended or been cancelled, a new
        // one is built.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofObject(new RotationEvaluator(this), 0f, 1f);
        animator.setDuration(CYCLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new StopOnRepeatListener(this));
        animator.start();
    }

    /**
     * Stops the rotation at the end of the current cycle.
     */
    public void stopRotate() {
        stopped = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animation cancelled by detaching, but only if stopRotate was not called in
        // the meantime.
        if (!stopped) {
            startRotate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // The endless animator is cancelled when the view leaves the window. stopped is left
            // as it is, so reattaching resumes the rotation.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scale and then rotation are applied about the centre, and the canvas is restored after
        // super draws, so anything drawn afterwards is untouched. Example: with degree 90 and
        // yScale 0.5 the image is first halved in height about its centre and then turned a
        // quarter turn, so its squashed axis ends up horizontal on screen.
        int saveCount = canvas.save();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.rotate(degree, centerX, centerY);
        canvas.scale(1f, yScale, centerX, centerY);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
