/*
 * A RecyclerView that watches its own touch events, hands each one to an optional gesture helper,
 * and then switches a ViewPagerLayoutManager between its scroll modes. On each move it decides
 * whether the drag is vertical or horizontal, judged by the total distance from the down point.
 * loopEnabled and the helper are supplied through setDataParam. The touch is never consumed, so
 * the RecyclerView's own scrolling still runs afterwards.
 */
package com.dalneno.videopaper.activity.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalneno.corelib.widget.gesture.GestureTouchHelper;
import com.dalneno.videopaper.activity.view.ViewPagerLayoutManager;

/**
 * 动画视频横竖滑动recyclerview
 */
public class VideoDetailRecyclerView extends RecyclerView implements View.OnTouchListener {

    protected float downX = 0;
    protected float moveX = 0;
    protected float downY = 0;
    protected float moveY = 0;
    protected boolean canScroll = true;
    protected int swipeThreshold = 50;
    /**
     * This is only a default, because the constructor replaces it with the system's scaled slop.
     */
    float touchSlop = 10;
    /**
     * Once a drag direction is chosen, this flag decides whether vertical scrolling is left
     * enabled.
     */
    protected boolean loopEnabled;
    protected GestureTouchHelper touchListener;

    public VideoDetailRecyclerView(Context context) {
        this(context, null);
    }

    public VideoDetailRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
        // Registered as its own touch listener so that onTouch sees each event before the view's
        // onTouchEvent does.
        setOnTouchListener(this);
    }

    /**
     * 初始化最小滑动距离，小于这个就当不滑动
     */
    private void initTouchSlop() {
        // The slop is in pixels and scaled for screen density, so the threshold is the same
        // physical distance on every device.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The helper gets every event, before any direction logic runs.
        if (touchListener != null) {
            touchListener.handleTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = event.getX();
            moveY = event.getY();

            // Distances are measured from the down point, not the previous move, so the direction
            // is judged again on each move over the whole drag. For example, down at (100,200) and
            // a move to (60,190) give realX=40 and realY=10, which is a horizontal drag.
            float realX = downX - moveX;
            float realY = downY - moveY;

            float tmpYValue = Math.abs(realY);
            float tmpXValue = Math.abs(realX);
            // Equal distances fall through to the horizontal branch.
            if (tmpYValue > tmpXValue) {
                if (tmpYValue > touchSlop) {
                    //认为竖直方向滑动
                    Log.e("======", "======top");
                    // A vertical drag past the slop selects scroll mode 1 and enables horizontal
                    // scrolling. Vertical scrolling stays enabled only when looping is on. Other
                    // layout managers are left untouched.
                    if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                        if (loopEnabled) {
                            ((ViewPagerLayoutManager) getLayoutManager()).setVerticalScrollEnabled(true);
                        } else {
                            ((ViewPagerLayoutManager) getLayoutManager()).setVerticalScrollEnabled(false);
                        }
                        ((ViewPagerLayoutManager) getLayoutManager()).setScrollMode(1);
                        ((ViewPagerLayoutManager) getLayoutManager()).setHorizontalScrollEnabled(true);
                    }
                } else {
                    //当y轴小于最小滑动值时候说明也没有水平滑动，就判断为点击事件
                    //设置不能滑动
                    if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                        ((ViewPagerLayoutManager) getLayoutManager()).setHorizontalScrollEnabled(false);
                    }
                }
            } else {
                // Only a finger moving toward smaller x, past the slop, counts as horizontal and
                // selects mode 0. A rightward or short move goes to the else branch, which
                // disables vertical scrolling.
                if (tmpXValue > touchSlop && realX > 0) {
                    //水平方向滑动，向右滑
                    Log.e("======", "======right");
                    if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                        if (loopEnabled) {
                            ((ViewPagerLayoutManager) getLayoutManager()).setVerticalScrollEnabled(true);
                        } else {
                            ((ViewPagerLayoutManager) getLayoutManager()).setVerticalScrollEnabled(false);
                        }
                        ((ViewPagerLayoutManager) getLayoutManager()).setScrollMode(0);
                        ((ViewPagerLayoutManager) getLayoutManager()).setHorizontalScrollEnabled(true);
                    }
                } else {
                    //当x轴小于最小滑动值时候说明也没有水平滑动，就判断为点击事件
                    //设置不能滑动
                    if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                        ((ViewPagerLayoutManager) getLayoutManager()).setVerticalScrollEnabled(false);
                    }
                }
            }

        }
        // Returning false lets the RecyclerView still receive and handle the event itself.
        return false;
    }
    /**
     * The new loop flag takes effect on the next move event.
     */
    public void setDataParam(boolean loopEnabled,GestureTouchHelper touchListener){
        this.loopEnabled = loopEnabled;
        this.touchListener = touchListener;
    }
}
