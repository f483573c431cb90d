package com.dalneno.videopaper.message;

import android.view.View;

/**
 * 没有更多，更新footerview
 */
class NoMoreFooterUpdater implements Runnable {
    final MessageListActivity activity;

    NoMoreFooterUpdater(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.setNoMore(true);
        // The footer view is only made visible when it is GONE. INVISIBLE is left as is.
        if (activity.luAdapter.getFooterView().getVisibility() == View.GONE) {
            activity.luAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }
}
