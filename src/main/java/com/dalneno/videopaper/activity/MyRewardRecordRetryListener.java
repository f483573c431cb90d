/*
 * Load-more callback for the reward list: each time its end is reached,
 * rewardGoldAdapter.loadNextPage runs with a null Bundle, the cast picking the Bundle overload.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

/**
 * Loads the next page of reward records when the list reaches its end.
 */
class MyRewardRecordRetryListener implements OnLoadMoreListener {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordRetryListener(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.rewardGoldAdapter.loadNextPage((Bundle) null);
    }
}
