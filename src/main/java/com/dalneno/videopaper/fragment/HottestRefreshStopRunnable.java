/*
 * Clears HottestFragment's refreshing indicator when run, and skips the call if the swipe layout
 * field is null.
 */
package com.dalneno.videopaper.fragment;

class HottestRefreshStopRunnable implements Runnable {
    final HottestFragment fragment;

    HottestRefreshStopRunnable(HottestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
