package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * Shows the red point of the message tab when there are unread messages. It stays hidden while
 * the messages are on screen.
 */
class MainRedPointTask implements Runnable {
    final MainActivity activity;
    final boolean hasUnread;

    /**
     * @param activity  MainActivity
     * @param hasUnread whether any message is unread
     */
    MainRedPointTask(MainActivity activity, boolean hasUnread) {
        this.activity = activity;
        this.hasUnread = hasUnread;
    }

    @Override
    public void run() {
        boolean messagesShown = activity.currentFragment != null
                && activity.currentFragment == activity.messageFragment;
        activity.messageRedPoint.setVisibility(hasUnread && !messagesShown ? View.VISIBLE : View.GONE);
    }
}
