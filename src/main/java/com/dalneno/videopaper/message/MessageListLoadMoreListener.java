/*
 * Load-more callback for the message list activity. When noMore is set, it marks the list as
 * exhausted. Otherwise it requests the next page after a 100 ms delay on a new Handler.
 */
package com.dalneno.videopaper.message;

import android.os.Handler;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

class MessageListLoadMoreListener implements OnLoadMoreListener {
    final MessageListActivity activity;

    MessageListLoadMoreListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.noMore) {
            activity.recyclerView.setNoMore(true);
        } else {
            new Handler().postDelayed(new MessageListLoadMoreTask(this), 100);
        }
    }
}
