/*
 * When run, shows HotFragment's pull-to-refresh spinner after measuring the layout with zero
 * specs. A null layout field makes the run a no-op.
 */
package com.dalneno.videopaper.fragment;

class HotRefreshStartRunnable implements Runnable {
    final HotFragment fragment;

    HotRefreshStartRunnable(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment.swipeRefreshLayout) {
            fragment.swipeRefreshLayout.measure(0, 0);
            fragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
