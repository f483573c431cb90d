/*
 * Pull-to-refresh handler for the message list activity that checks connectivity before fetching.
 */
package com.dalneno.videopaper.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.R;

class MessageListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageListActivity activity;

    MessageListRefreshListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Without a network, it shows a short toast and turns the spinner off itself, because no
        // request will run to end it. Otherwise it calls requestMessages(true).
        if (!DeviceUtils.isNetworkAvailable(AppContext.getContext())) {
            Toast.makeText(AppContext.getContext(), R.string.net_break_tip, Toast.LENGTH_SHORT).show();
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            activity.requestMessages(true);
        }
    }
}
