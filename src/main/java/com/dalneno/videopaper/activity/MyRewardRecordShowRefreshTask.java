/*
 * Runnable that turns the record screen's refresh indicator on, and skips the call while
 * swipeRefreshLayout is null. The hide and stop tasks set it back to false.
 */
package com.dalneno.videopaper.activity;

/**
 * Shows the pull-to-refresh spinner while a first load runs.
 */
class MyRewardRecordShowRefreshTask implements Runnable {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordShowRefreshTask(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
