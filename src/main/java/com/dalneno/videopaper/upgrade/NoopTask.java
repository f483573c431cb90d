/*
 * Posted to AppContext by checkUpdate ahead of the background request, holding the manager and the
 * listener.
 */
package com.dalneno.videopaper.upgrade;

class NoopTask implements Runnable {

	final UpgradeListener listener;
	final UpgradeManager manager;
	
	NoopTask(UpgradeManager manager, UpgradeListener listener) {
	    this.manager = manager;
	    this.listener = listener;
    }
	
	@Override
    public void run() {
	    
    }
}
