package com.dalneno.videopaper.personalcenter.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;

class SystemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SystemMessageCenterView view;

    SystemRefreshListener(SystemMessageCenterView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // Goes through requestMessages, so a pull made while a load is running is dropped.
        view.requestMessages();
    }
}
