/*
 * Runnable that hides the latest fragment's refresh spinner, like LatestRefreshDoneTask, and does
 * nothing while the swipe layout is null.
 */
package com.dalneno.videopaper.fragment;

class LatestRefreshStopTask implements Runnable {
    final LatestFragment fragment;

    LatestRefreshStopTask(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
