/*
 * Tracks how many screen heights the category list has been scrolled and logs an analytics event
 * each time that count changes. After that it reports the position to the fragment on every scroll
 * callback.
 */
package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class CategoryScrollListener extends RecyclerView.OnScrollListener {
    final CategoryContentFragment fragment;

    CategoryScrollListener(CategoryContentFragment categoryContentFragment) {
        fragment = categoryContentFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int pos = fragment.layoutManager.findFirstVisibleItemPosition();
        View topView = fragment.layoutManager.findViewByPosition(pos);
        // An empty or not yet laid out list has no first view and no height to divide by.
        if (topView == null || recyclerView.getHeight() == 0) {
            return;
        }
        int itemHeight = topView.getHeight();
        // Example: with first visible index 5, item height 300, top -100 and list height 1000,
        // this gives 5 / 2 * 300 + 100 = 700, so targetPos is 0.
        int scrollHeight = pos / 2 * itemHeight - topView.getTop();
        int targetPos = scrollHeight / recyclerView.getHeight();
        if (fragment.lastPosition != targetPos) {
            fragment.lastPosition = targetPos;
            // Counts below 10 get a leading zero, so 3 logs CP03 and 12 logs CP12.
            Analytics.onEvent(targetPos < 10 ? ("CP0" + targetPos) : ("CP" + targetPos));
        }
        fragment.reportPosition(fragment.layoutManager, recyclerView);
    }
}
