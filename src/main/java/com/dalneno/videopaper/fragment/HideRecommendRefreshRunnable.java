/*
 * Stops the recommend list's pull-to-refresh spinner, and skips silently when the refresh layout
 * has not been created.
 */
package com.dalneno.videopaper.fragment;

class HideRecommendRefreshRunnable implements Runnable {
    final RecommentFragment fragment;

    HideRecommendRefreshRunnable(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
