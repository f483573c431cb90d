/*
 * Pull-to-refresh handler for the message center fragment. Without a network, it shows a short
 * toast and turns off the spinner itself, because no load will run to end it. Otherwise it calls
 * loadMessages(true).
 */
package com.dalneno.videopaper.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.R;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageCenterFragment fragment;

    MessageRefreshListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!DeviceUtils.isNetworkAvailable(fragment.getContext())) {
            Toast.makeText(fragment.getContext(), R.string.net_break_tip, Toast.LENGTH_SHORT).show();
            fragment.swipeRefreshLayout.setRefreshing(false);
        } else {
            fragment.loadMessages(true);
        }
    }
}
