/*
 * Runnable that turns off the newest fragment's pull-to-refresh spinner, doing nothing while the
 * swipe layout field is null.
 */
package com.dalneno.videopaper.fragment;

class NewestRefreshDoneTask implements Runnable {
    final NewestFragment fragment;

    NewestRefreshDoneTask(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
