/*
 * SwipeRefreshLayout callback that only calls reload on the record activity; the spinner is
 * switched off by the hide and stop refresh tasks.
 */
package com.dalneno.videopaper.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the list of the current tab.
 */
class MyRewardRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordRefreshListener(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
