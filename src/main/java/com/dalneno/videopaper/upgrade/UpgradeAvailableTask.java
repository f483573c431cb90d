/*
 * Delivers the UpgradeInfo parsed from a "0" server answer to the listener's onUpdateAvailable on
 * the posted thread, skipping a null listener.
 */
package com.dalneno.videopaper.upgrade;

class UpgradeAvailableTask implements Runnable {
    final UpgradeInfo info;
    final UpgradeRequestTask task;

    UpgradeAvailableTask(UpgradeRequestTask upgradeRequestTask, UpgradeInfo upgradeInfo) {
        this.task = upgradeRequestTask;
        this.info = upgradeInfo;
    }

    public void run() {
        if (this.task.listener != null) {
        	this.task.listener.onUpdateAvailable(this.info);
        }
    }
}
