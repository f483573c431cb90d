/*
 * Turns off the recommend list's refreshing spinner, and does nothing at all if the swipe refresh
 * layout is still null.
 */
package com.dalneno.videopaper.fragment;

class HideRecommentRefreshingRunnable implements Runnable {
    final RecommentFragment fragment;

    HideRecommentRefreshingRunnable(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
