/*
 * Forwards scroll state changes and vertical deltas from LatestFragment's list to its optional
 * scrollCallback. It then derives a coarse screen index from the first visible cell and logs an
 * analytics event each time that index changes. Finally it calls the fragment's reportPosition.
 */
package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class LatestScrollListener extends RecyclerView.OnScrollListener {
    final LatestFragment fragment;

    LatestScrollListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

        if (null != fragment.scrollCallback) {
            fragment.scrollCallback.onScrollStateChanged(state);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (null != fragment.scrollCallback) {
            fragment.scrollCallback.onScrolled(dy);
        }

        int firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = fragment.layoutManager.findViewByPosition(firstVisiblePosition);
        // An empty or not yet laid out list has no first view and no height to divide by.
        if (firstVisibleView == null || recyclerView.getHeight() == 0) {
            return;
        }
        // Example: first position 7, cell height 300, top -100 and list height 600 give (3*300 +
        // 100) / 600 = 1 by integer division.
        int childHeight = firstVisibleView.getHeight();

        //计算模拟位置
        int placeholderPosition = ((firstVisiblePosition / 2) * childHeight - firstVisibleView.getTop()) / recyclerView.getHeight();

        //记录模拟位置变化
        if (fragment.lastScrollPos != placeholderPosition) {
            // Storing the index makes the event fire once per change rather than on every scroll
            // frame.
            fragment.lastScrollPos = placeholderPosition;
            // Indices below 10 get a leading zero, so index 1 logs RP01 and index 12 logs RP12.
            Analytics.onEvent(placeholderPosition < 10 ? "RP0" + placeholderPosition : "RP" + placeholderPosition);
        }

        fragment.reportPosition(fragment.layoutManager, recyclerView);
    }
}
