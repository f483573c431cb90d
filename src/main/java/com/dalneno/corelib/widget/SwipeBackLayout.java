/*
 * Wraps a child so ViewDragHelper can drag it to the right to leave the screen. Touch events go to
 * the helper unless pullback is disabled. On release, SwipeDragCallback decides between finishing
 * and returning and calls settle, which starts the slide and records in finishing whether to call
 * back. computeScroll advances the slide frame by frame and calls the FinishCallback once a slide
 * out has ended.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets the user drag the content to the right to leave the screen. Content let go past a third of
 * the width (or flung to the right) slides out and the {@link FinishCallback} is called; otherwise
 * it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Share of the width past which a released drag finishes the screen. */
    static final float FINISH_RATIO = 1f / 3f;

    /**
     * Told when the content was swiped away.
     */
    public interface FinishCallback {
        /** The content left the screen; the screen should finish. */
        void onSwipeFinish();
    }

    /**
     * SwipeDragCallback reads its minimum fling velocity.
     */
    final ViewDragHelper dragHelper;
    FinishCallback finishCallback;
    /** Set while the released content slides out, so the callback follows the slide. */
    boolean finishing;
    private boolean disablePullback;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    /**
     * @param disable true to stop the content from being dragged
     */
    public void setDisablePullback(boolean disable) {
        this.disablePullback = disable;
        if (disable) {
            // Aborting cancels a drag in progress, so the flag takes effect at once rather than at
            // the next touch.
            dragHelper.abort();
        }
    }

    boolean isPullbackDisabled() {
        return disablePullback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disablePullback) {
            return super.onInterceptTouchEvent(ev);
        }
        // Exceptions from the helper are printed and treated as not intercepting, so the children
        // keep the touch.
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disablePullback) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always consumes the event while enabled, so the helper receives the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the child one step. postInvalidateOnAnimation leads to
        // computeScroll running again on the next frame, until the slide ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (finishing) {
            finishing = false;
            if (finishCallback != null) {
                finishCallback.onSwipeFinish();
            }
        }
    }

    /** Slides the released content out to the right, or back to its place. */
    void settle(View child, boolean finish) {
        // Example: on a 1080 px wide layout a finishing child slides to left 1080, fully off
        // screen; otherwise it returns to 0. Its top stays where it is.
        int left = finish ? getWidth() : 0;
        finishing = finish;
        // settleCapturedViewAt returns false when the child is already at the target. The direct
        // computeScroll call then delivers the finish at once instead of waiting for a frame.
        if (dragHelper.settleCapturedViewAt(left, child.getTop())) {
            postInvalidateOnAnimation();
        } else {
            computeScroll();
        }
    }
}
