/*
 * Runs after a MessageListLoader on the activity's handler. It switches between the load-state
 * view and the list, ends the swipe refresh, and then reloads data or counts.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DeviceUtils;

/**
 * 列表刷新
 */
class MessageListRefresher implements Runnable {
    final MessageListLoader loader;

    MessageListRefresher(MessageListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // This runs after the posted adapter update, so the item count already includes the new
        // page. An empty list shows state 2 when there is no network, otherwise state 3.
        if (loader.activity.adapter.getItemCount() == 0) {
            loader.activity.loadStateView.setVisibility(View.VISIBLE);

            if (!DeviceUtils.isNetworkAvailable(AppContext.getContext())) {
                loader.activity.loadStateView.setState(2);
            } else {
                loader.activity.loadStateView.setState(3);
            }
        } else {
            loader.activity.loadStateView.setVisibility(View.GONE);
            loader.activity.loadStateView.setState(0);
        }
        loader.activity.swipeRefreshLayout.setRefreshing(false);
        // Only a load-more run tells the list its page of 20 is complete.
        if (loader.refresh == false) {
            loader.activity.recyclerView.refreshComplete(20);
        }

        // Message type 1 reloads through the activity. The other types reload messages and refresh
        // counts once no more pages remain.
        if (loader.activity.messageType == 1) {
            loader.activity.reloadData();
        } else {
            loader.activity.adapter.loadMessages();
            if (loader.activity.noMore) {
                loader.activity.refreshCounts();
            }
        }
    }
}
