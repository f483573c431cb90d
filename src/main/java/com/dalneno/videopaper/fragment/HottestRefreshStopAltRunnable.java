/*
 * Hides HottestFragment's pull-to-refresh spinner when run. A null swipe layout field at that
 * moment makes the run do nothing.
 */
package com.dalneno.videopaper.fragment;

class HottestRefreshStopAltRunnable implements Runnable {
    final HottestFragment fragment;

    HottestRefreshStopAltRunnable(HottestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
