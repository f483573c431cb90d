/*
 * Turns off the recommend list's refresh spinner when the refresh layout exists, and otherwise
 * does nothing.
 */
package com.dalneno.videopaper.fragment;

class StopRecommendRefreshRunnable implements Runnable {
    final RecommentFragment fragment;

    StopRecommendRefreshRunnable(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
