/*
 * Tracks touches on a view to record taps and to detect whether a drag is horizontal. Every event
 * goes to a GestureDetector, whose TapGestureListener sets the doubleTapped and singleTapped flags
 * here. handleTouchEvent also feeds a VelocityTracker. On each move it fixes the drag direction
 * once the finger has passed a 10dp threshold from the down point. The direction flag resets on
 * ACTION_UP.
 */
package com.dalneno.corelib.widget.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.widget.VerticalViewPager;

public class GestureTouchHelper {

    private Context context;
    private VelocityTracker velocityTracker;

    GestureDetector gestureDetector;

    /**
     * These flags are package-visible so TapGestureListener can set them; nothing in this class
     * clears them.
     */
    boolean doubleTapped = false;
    boolean singleTapped = false;

    private float lastX;
    private float lastY;

    private float downX;
    private float downY;

    private boolean isHorizontal = false;

    private VerticalViewPager.PageSelectedListener listener;

    public GestureTouchHelper(Context context) {
        this.context = context;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    /**
     * Feeds only the tap detector, so the velocity and direction tracking are left untouched.
     */
    public void handleGestureEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    public void handleTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // getAction is not masked, so multi-pointer actions carry pointer-index bits and fall to
        // the default branch.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // The tracker is obtained lazily on the first event and kept across gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker velocity = velocityTracker;
                // A unit of 1000 gives velocities in pixels per second.
                velocity.computeCurrentVelocity(1000);
                float velocityY = velocity.getYVelocity();
                int velocityX = (int) velocity.getXVelocity();
                float endX = event.getX();

                if(isHorizontal) {
                    if(listener != null) {
                        Math.abs(velocityX);
                    }
                }
                isHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, so a finger moving left gives a
                // positive fx.
                int fx = (int) (downX - x);
                int fy = (int)(downY - y);

                lastX = x;

                lastY = y;

                // Decide the direction once, after the move passes a 10dp threshold
                if (!isHorizontal && (Math.abs(fx) > DensityUtil.dip2px(context,10.0F) || Math.abs(fy) > DensityUtil.dip2px(context,10.0F))) {
                   // For example, fx=30 and fy=-10 give a ratio of 3 in absolute value, which
                   // means horizontal. fx=10 and fy=40 give 0.25, which means vertical. fy=0 with
                   // fx past the threshold gives infinity, which counts as horizontal. Once the
                   // drag is horizontal, this check is skipped until ACTION_UP.
                   float bl = (float)fx/(float)fy;
                    if(Math.abs(bl) >= 1.0f){
                        isHorizontal = true;
                    }else{
                        isHorizontal = false;
                    }
                }

                break;
            default:
                break;
        }
    }

    public void setListener(VerticalViewPager.PageSelectedListener listener) {
        this.listener = listener;
    }
}
