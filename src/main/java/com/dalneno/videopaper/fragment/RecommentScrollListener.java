/*
 * Relays scroll state and vertical deltas to the fragment's optional scrollCallback. It then turns
 * the scroll distance into a count of screen heights, logs an FC analytics event whenever that
 * count changes, and reports the position on every scroll.
 */
package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class RecommentScrollListener extends RecyclerView.OnScrollListener {
    final RecommentFragment fragment;

    RecommentScrollListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // scrollCallback is optional; when present it sees every state change and scroll delta
        // first.
        if (fragment.scrollCallback != null) {
            fragment.scrollCallback.onScrollStateChanged(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.scrollCallback != null) {
            fragment.scrollCallback.onScrolled(dy);
        }
        int pos = fragment.layoutManager.findFirstVisibleItemPosition();
        View topView = fragment.layoutManager.findViewByPosition(pos);
        // An empty or not yet laid out list has no first view and no height to divide by.
        if (topView == null || recyclerView.getHeight() == 0) {
            return;
        }
        int itemHeight = topView.getHeight();
        // Example: with first visible index 4, item height 250, top -50 and list height 600, this
        // gives 4 / 2 * 250 + 50 = 550, so targetPos is 0; index 10 instead gives 1300, so
        // targetPos is 2.
        int scrollHeight = pos / 2 * itemHeight - topView.getTop();
        int targetPos = scrollHeight / recyclerView.getHeight();
        if (fragment.lastPosition != targetPos) {
            fragment.lastPosition = targetPos;
            // Counts below 10 get a leading zero, so 7 logs FC07 and 15 logs FC15.
            Analytics.onEvent(targetPos < 10 ? ("FC0" + targetPos) : ("FC" + targetPos));
        }
        fragment.reportPosition(fragment.layoutManager, recyclerView);
    }
}
