/*
 * Hides HotFragment's pull-to-refresh spinner when run. A null swipe layout field at that moment
 * makes the run do nothing.
 */
package com.dalneno.videopaper.fragment;

class HotRefreshStopAltRunnable implements Runnable {
    final HotFragment fragment;

    HotRefreshStopAltRunnable(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment.swipeRefreshLayout) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
