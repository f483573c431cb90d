/*
 * Turns on the recommend list's refresh spinner, first measuring the layout with zero, unspecified
 * specs so it has a size before the spinner shows.
 */
package com.dalneno.videopaper.fragment;

class ShowRecommendRefreshingRunnable implements Runnable {
    final RecommentFragment fragment;

    ShowRecommendRefreshingRunnable(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.measure(0, 0);
            fragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
