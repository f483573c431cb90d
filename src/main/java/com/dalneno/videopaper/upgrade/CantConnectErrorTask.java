/*
 * Posted when the upgrade request got no XML document; reports error -11 with the cannot-connect
 * string to the listener, if any.
 */
package com.dalneno.videopaper.upgrade;

import com.dalneno.videopaper.R;

class CantConnectErrorTask implements Runnable {
    final UpgradeRequestTask task;

    CantConnectErrorTask(UpgradeRequestTask upgradeRequestTask) {
        this.task = upgradeRequestTask;
    }

    public void run() {
        if (this.task.listener != null) {
        	this.task.listener.onError(-11, this.task.context.getString(R.string.soft_update_cant_connect));
        }
    }
}
