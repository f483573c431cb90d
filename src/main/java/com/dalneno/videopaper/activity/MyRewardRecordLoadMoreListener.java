/*
 * Load-more callback for the withdraw list: each time its end is reached,
 * putForwardAdapter.loadNextPage runs with a null Bundle, the cast picking the Bundle overload.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

/**
 * Loads the next page of withdraw records when the list reaches its end.
 */
class MyRewardRecordLoadMoreListener implements OnLoadMoreListener {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordLoadMoreListener(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.putForwardAdapter.loadNextPage((Bundle) null);
    }
}
