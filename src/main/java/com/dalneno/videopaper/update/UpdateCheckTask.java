/*
 * Background pass of AppUpdater that applies an already downloaded update only when fetchConfig
 * returns false, meaning no new downloads were started.
 */
package com.dalneno.videopaper.update;

class UpdateCheckTask implements Runnable {
    final AppUpdater updater;

    UpdateCheckTask(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        boolean needFetchConfig = updater.fetchConfig();
        if (!needFetchConfig) {
            updater.applyUpdate();
        }
    }
}
