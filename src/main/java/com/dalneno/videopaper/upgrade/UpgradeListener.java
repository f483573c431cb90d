/*
 * Callbacks for one upgrade check, each delivered through AppContext.post by the request's result
 * tasks.
 */
package com.dalneno.videopaper.upgrade;

public interface UpgradeListener {

	void onNoUpdate();
	
	void onError(final int errorType, final String msg);

    void onUpdateAvailable(UpgradeInfo info);
}
