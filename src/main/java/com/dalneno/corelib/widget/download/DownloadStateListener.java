/*
 * Defines one callback per download state that DownloadReceiver2 dispatches. Each callback gets
 * the identification and URL read from the broadcast.
 */
package com.dalneno.corelib.widget.download;

public interface DownloadStateListener {
	
	/**
	 * progress is the broadcast's progress extra, or 0 when that extra is absent.
	 */
	void onDownloading(int progress, String identification, String downloadUrl);
	
	void onWaiting(String identification, String downloadUrl);
	
	void onStart(String identification, String downloadUrl);
	
	void onPause(String identification, String downloadUrl);
	
	void onCancel(String identification, String downloadUrl);
	
	void onFinished(String identification, String downloadUrl);

	void onFailed(String identification, String downloadUrl);

}
