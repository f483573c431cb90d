/*
 * Runnable that sets the record screen's refresh indicator to not refreshing, with the same effect
 * as MyRewardRecordHideRefreshTask; a null swipeRefreshLayout makes it do nothing.
 */
package com.dalneno.videopaper.activity;

/**
 * Stops the pull-to-refresh spinner once a load finished.
 */
class MyRewardRecordStopRefreshTask implements Runnable {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordStopRefreshTask(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
