/*
 * Lets the user drag and pinch the first child to choose the crop that AddFrameTask applies. Drags
 * shift the child through layout margins and add half the finger motion to offsetX and offsetY. A
 * second finger switches to zoom, which multiplies scale by damped ratios of finger spacing.
 * getScale and getOffset report the accumulated values.
 */
package com.dalneno.videopaper.maker.frameedit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 裁剪拖动和缩放区域
 */
public class TouchLayout extends FrameLayout {
    private boolean zooming = false;
    //移动与视频实际位移比例
    private float moveFactor = 0.5f;
    //缩放与视频实际缩放比例
    private float zoomFactor = 0.3f;
    //当前缩放比例
    private float scale = 1.0f;
    private int offsetX;
    private int offsetY;
    /**
     * -1 in both fields marks that no finger position is held, so the next move re-anchors instead
     * of jumping.
     */
    private float lastX;
    private float lastY;
    private float lastFingerDistance;

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScale() {
        return scale;
    }

    public int[] getOffset() {
        return new int[]{offsetX, offsetY};
    }

    private float spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return (float) Math.sqrt(x * x + y * y);
    }

    private boolean applyDrag(float x, float y) {
        int deltaX = (int) (x - lastX);
        int deltaY = (int) (y - lastY);
        // Compound assignment truncates to int: deltaX 3 adds 1.5, so an offset of 0 becomes 1.
        offsetX += deltaX * moveFactor;
        offsetY += deltaY * moveFactor;

        // Equal and opposite margins shift the child without changing its size.
        View anchor = getChildAt(0);
        if (null != anchor) {
            ((FrameLayout.LayoutParams) anchor.getLayoutParams()).setMargins(offsetX, offsetY, -offsetX, -offsetY);
        }
        requestLayout();
        return true;
    }

    private void applyZoom(MotionEvent event) {
        float newDistance = spacing(event);
        float zoom = newDistance / lastFingerDistance;
        // Only 30% of the change is applied: spacing from 100 to 120 gives 1.2, damped to 1.06,
        // and from 100 to 80 gives 0.8, damped to 0.94.
        zoom = zoom > 1 ? 1 + (zoom - 1) * zoomFactor : 1 - (1 - zoom) * zoomFactor;
        // Multiplied on every move event, against the distance taken at the previous move.
        scale *= zoom;
        lastFingerDistance = newDistance;
        View anchor = getChildAt(0);
        if (null != anchor) {
            anchor.setScaleX(scale);
            anchor.setScaleY(scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //单点触摸：按下
                Log.e("mira", "第一个手指");
                zooming = false;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //单点触摸：移动
                if (zooming) {
                    applyZoom(event);
                } else {
                    if (lastX == -1f && lastY == -1f) {
                        lastX = x;
                        lastY = y;
                    }
                    applyDrag(x, y);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //多点触摸：按下，即当前屏幕上有一个手指已经处于按下状态， 这时又有一个手指按了下来。
                zooming = true;
                lastFingerDistance = spacing(event);
                Log.e("mira", "第二个手指" + " lastFingerDis=" + lastFingerDistance);
                break;
            // There is no break here: ACTION_UP falls into ACTION_POINTER_UP, which repeats the
            // reset.
            case MotionEvent.ACTION_UP:  //单点触摸：抬起
                zooming = false;
                Log.e("mira", "第一个放手");
                lastX = -1;
                lastY = -1;
            case MotionEvent.ACTION_POINTER_UP: //多点触摸：抬起，即一个手指处于按下动作时，其它的手指也抬了
                zooming = false;
                lastX = -1;
                lastY = -1;
                Log.e("mira", "第二个放手");
                break;
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;

    }
}
