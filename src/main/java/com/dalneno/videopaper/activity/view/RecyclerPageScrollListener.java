/*
 * Turns child attach and detach events of the paging layout manager into ContainerPageCallback
 * calls. It reads the manager's orientation, last scroll deltas, settled position and
 * pageListener, and skips every call while pageListener is null.
 */
package com.dalneno.videopaper.activity.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecyclerPageScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ViewPagerLayoutManager layoutManager;

    RecyclerPageScrollListener(ViewPagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // 仅有一个子视图时通知监听者
        if (layoutManager.pageListener != null && layoutManager.getChildCount() == 1) {
            // Runs only while exactly one child is attached; the container then re-binds its
            // current view.
            layoutManager.pageListener.detachCurrent();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Paging axis: 0 horizontal (uses the last dx), 1 vertical (uses the last dy).
        int state = layoutManager.getOrientation();
        if (state == 0) {
            // Horizontal: every detached child is reported, with a flag that is true when dx was
            // zero or positive (dx 12 gives true, dx -8 gives false).
            if (layoutManager.scrollDx >= 0) {
                if (layoutManager.pageListener != null) {
                    layoutManager.pageListener.refreshPage(true, layoutManager.getPosition(view));

                }
            } else {

                if (layoutManager.pageListener != null) {
                    layoutManager.pageListener.refreshPage(false, layoutManager.getPosition(view));
                }
            }
        } else if (state == 1) {
            // Vertical: only the child at settledPosition is reported, with the flag taken from
            // dy's sign; other orientations report nothing.
            if (layoutManager.getPosition(view) == layoutManager.settledPosition) {
                if (layoutManager.scrollDy >= 0) {
                    if (layoutManager.pageListener != null) {
                        layoutManager.pageListener.refreshPage(true, layoutManager.getPosition(view));

                    }
                } else {

                    if (layoutManager.pageListener != null) {
                        layoutManager.pageListener.refreshPage(false, layoutManager.getPosition(view));
                    }
                }
            }
        }
    }
}
