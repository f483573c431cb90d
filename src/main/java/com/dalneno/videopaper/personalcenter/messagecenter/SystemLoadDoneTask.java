/*
 * Posted after each system-message load to show the no-data image when the adapter is empty, hide
 * it otherwise, and stop the refresh spinner.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

class SystemLoadDoneTask implements Runnable {

    final SystemLoadTask loadTask;

    SystemLoadDoneTask(SystemLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {

        // Runs after the posted list update, so the count includes newly added items.
        if (loadTask.view.adapter.getItemCount() == 0) {
            loadTask.view.noDataView.setVisibility(View.VISIBLE);
        } else {
            loadTask.view.noDataView.setVisibility(View.GONE);
        }

        loadTask.view.refreshLayout.setRefreshing(false);
    }
}
