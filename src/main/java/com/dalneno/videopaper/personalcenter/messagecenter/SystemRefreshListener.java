package com.dalneno.videopaper.personalcenter.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;

class SystemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SystemMessageCenterView view;

    SystemRefreshListener(SystemMessageCenterView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // Starts again at page 1 (a new page request; SystemLoadTask then replaces the list),
        // through requestMessages, so a pull made while a load is running is dropped.
        if (!view.loading) {
            view.request = null;
        }
        view.requestMessages();
    }
}
