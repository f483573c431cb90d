/*
 * Asks the activity for more followers whenever the scroll state changes while the last row is
 * visible.
 */
package com.dalneno.videopaper.personalcenter;

import android.widget.AbsListView;

class FollowerListScrollListener implements AbsListView.OnScrollListener {

    final FollowerListActivity activity;

    FollowerListScrollListener(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows, a last visible position of 19 meets the bound of 19 and triggers a
        // request. An empty adapter makes the bound -1, which any position meets.
        if (view.getLastVisiblePosition() >= activity.adapter.getCount() - 1) {
            activity.requestFollowers();
        }
    }

}
