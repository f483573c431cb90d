package com.dalneno.videopaper.personalcenter.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 消息刷新监听器
 */

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final MessageCenterMainActivity activity;

    MainRefreshListener(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again at page 1 (a new page request; MainLoadTask then replaces
        // the list), through loadMessages, the same entry point the scroll listener uses.
        if (!activity.loading) {
            activity.loader = null;
        }
        activity.loadMessages();
    }
}
