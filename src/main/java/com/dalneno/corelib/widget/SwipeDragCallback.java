/*
 * Supplies the drag rules to the ViewDragHelper of SwipeBackLayout: which child may be caught, how
 * far it may move and what happens on release.
 */
package com.dalneno.corelib.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drags the content of a {@link SwipeBackLayout} horizontally, to the right only.
 */
class SwipeDragCallback extends ViewDragHelper.Callback {

    final SwipeBackLayout layout;

    SwipeDragCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Any child can be caught, except while pullback is disabled or a slide out is still
        // running, so a swiped-away screen cannot be grabbed back.
        return !layout.isPullbackDisabled() && !layout.finishing;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Example: on a 1080 px layout, left -30 becomes 0 and 1200 becomes 1080, so the content
        // never moves left of its place.
        return Math.max(0, Math.min(left, layout.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps the child from moving vertically.
        return child.getTop();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Finishes when flung right faster than four times the helper's minimum fling velocity, or
        // when let go past a third of the width. With 1080 px, left 361 finishes, while left 360
        // returns unless it was flung.
        boolean finish = xvel > layout.dragHelper.getMinVelocity() * 4
                || releasedChild.getLeft() > layout.getWidth() * SwipeBackLayout.FINISH_RATIO;
        layout.settle(releasedChild, finish);
    }
}
