/*
 * Bridges GestureDetector tap events into flags on the owning GestureTouchHelper.
 */
package com.dalneno.corelib.widget.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureTouchHelper helper;

    TapGestureListener(GestureTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        helper.doubleTapped = true;
        // Returns the superclass result, which is false for SimpleOnGestureListener, so the event
        // is not reported as consumed.
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        helper.singleTapped = true;
        return super.onSingleTapConfirmed(e);
    }
}
