/*
 * Refreshes the owning view's adapter with a null Bundle when an adapter is present, and then
 * resets the play strategy even when there is no adapter.
 */
package com.dalneno.videopaper.personalcenter;

import android.os.Bundle;

import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

class PluginInitTask implements Runnable {

    final RemoveDownloadTask task;

    PluginInitTask(RemoveDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.view.adapter != null)
            task.view.adapter.refresh((Bundle) null);
        PlayStrategyHelper.resetPlayStrategy();
    }

}
