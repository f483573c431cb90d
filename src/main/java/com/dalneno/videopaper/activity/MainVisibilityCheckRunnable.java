/*
 * Posted from MainDelayedTask: user info is refreshed with false only when the message red point
 * is GONE and the current fragment is the same instance as the index fragment.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class MainVisibilityCheckRunnable implements Runnable {
    final MainDelayedTask task;

    /**
     * @param task MainDelayedTask
     */
    MainVisibilityCheckRunnable(MainDelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.messageRedPoint.getVisibility() == View.GONE
                && task.activity.currentFragment == task.activity.indexFragment) {
            MainActivity.refreshUserInfo(task.activity, false);
        }
    }
}
