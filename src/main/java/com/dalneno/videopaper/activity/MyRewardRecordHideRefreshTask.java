/*
 * Runnable that turns the record screen's swipe refresh indicator off; it does nothing while
 * swipeRefreshLayout is still null, so running it then cannot throw.
 */
package com.dalneno.videopaper.activity;

/**
 * Hides the pull-to-refresh spinner once a load result came.
 */
class MyRewardRecordHideRefreshTask implements Runnable {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordHideRefreshTask(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
