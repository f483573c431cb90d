/*
 * Runnable that shows the latest fragment's refresh spinner when its swipe layout exists.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class LatestRefreshStartTask implements Runnable {
    final LatestFragment fragment;

    LatestRefreshStartTask(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            // Measuring with unspecified size specs first gives the layout dimensions before
            // setRefreshing(true), for the case where it has not been laid out yet.
            fragment.swipeRefreshLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
