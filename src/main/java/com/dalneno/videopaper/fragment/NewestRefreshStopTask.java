/*
 * Runnable that hides the newest fragment's refresh spinner, like NewestRefreshDoneTask, and does
 * nothing while the swipe layout is null.
 */
package com.dalneno.videopaper.fragment;

class NewestRefreshStopTask implements Runnable {
    final NewestFragment fragment;

    NewestRefreshStopTask(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
