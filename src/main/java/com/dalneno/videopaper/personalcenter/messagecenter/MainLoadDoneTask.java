/*
 * Runs on the activity's handler after a load, showing or hiding the load-state view by item count
 * and stopping the pull-to-refresh spinner.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

/**
 * 加载完成任务
 */

class MainLoadDoneTask implements Runnable {

    final MainLoadTask loadTask;

    MainLoadDoneTask(MainLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // This task is posted after the list update, so the count already includes the newly added
        // items.
        if (loadTask.activity.adapter.getItemCount() == 0) {
            loadTask.activity.loadStateView.setVisibility(View.VISIBLE);
            loadTask.activity.loadStateView.setState(3);
        } else {
            loadTask.activity.loadStateView.setVisibility(View.GONE);
            loadTask.activity.loadStateView.setState(0);
        }

        // Stopped in every case, including loads that returned nothing.
        loadTask.activity.messageSwipeRefreshLayout.setRefreshing(false);
    }
}
