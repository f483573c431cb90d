/*
 * Clears HotFragment's refreshing indicator when run, and skips the call if the swipe layout field
 * is null.
 */
package com.dalneno.videopaper.fragment;

class HotRefreshStopRunnable implements Runnable{
    final HotFragment fragment;

    HotRefreshStopRunnable(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
