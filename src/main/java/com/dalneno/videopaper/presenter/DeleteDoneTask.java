/*
 * DeleteVideosTask posts this after its database changes. It tells the list listener to refresh,
 * if one is set, and then resets the play strategy.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

class DeleteDoneTask implements Runnable {
    final DeleteVideosTask deleteTask;

    DeleteDoneTask(DeleteVideosTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    public void run() {
        if (deleteTask.manager.listener != null) {
            deleteTask.manager.listener.onListRefresh();
        }
        PlayStrategyHelper.resetPlayStrategy();
    }
}
