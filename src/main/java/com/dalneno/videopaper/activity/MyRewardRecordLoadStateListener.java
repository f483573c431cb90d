/*
 * Connects the LoadStateView's retry action to MyRewardGoldRecordActivity.reload, the same call
 * pull-to-refresh makes, so both paths restart the current tab's list alike.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.widget.LoadStateView;

/**
 * Retry on the state view reloads the list of the current tab.
 */
class MyRewardRecordLoadStateListener implements LoadStateView.OnRetryListener {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordLoadStateListener(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.reload();
    }
}
