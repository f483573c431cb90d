/*
 * Connects the list's load-state view to the activity: a reload fetches messages with
 * requestMessages(true), and the state action does nothing.
 */
package com.dalneno.videopaper.message;

import com.dalneno.corelib.widget.LoadStateView;

class MessageListLoadStateListener implements LoadStateView.OnLoadStateListener {
    final MessageListActivity activity;

    MessageListLoadStateListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateAction() {
    }

    @Override
    public void onReload() {
        activity.requestMessages(true);
    }
}
