/*
 * Posted when the server answered with any code other than "0"; calls onNoUpdate if a listener was
 * given.
 */
package com.dalneno.videopaper.upgrade;

class NoUpdateTask implements Runnable {
    final UpgradeRequestTask task;

    NoUpdateTask(UpgradeRequestTask upgradeRequestTask) {
        this.task = upgradeRequestTask;
    }

    public void run() {
        if (this.task.listener != null) {
        	this.task.listener.onNoUpdate();
        }
    }
}
