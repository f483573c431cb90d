/*
 * Queues the upgrade APK with DownloadManager as a normal task, titled with the application name
 * and saved as fileName under WIFI_DOWNLOAD_PATH, the same place downloadApk looks for a finished
 * file.
 */
package com.dalneno.videopaper.upgrade;

import android.content.Context;

import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadApkTask implements Runnable {

	final String tag;
	final String url;
	final Context context;
	final String fileName;
	final UpgradeManager manager;
	
	DownloadApkTask(UpgradeManager manager, final String tag, final String url,
	                       final Context context, final String fileName) {
		this.manager = manager;
		this.tag = tag;
		this.url = url;
		this.context = context;
		this.fileName = fileName;
	}
	
	@Override
    public void run() {
		// The tag is the one downloadApk returns, URL plus underscore plus version name, so the
		// caller holds the tag the download is queued under.
		final BaseDownloadInfo downloadTask = new BaseDownloadInfo(this.tag, 0, this.url,
		        this.context.getString(R.string.application_name),
				AppConstants.WIFI_DOWNLOAD_PATH, this.fileName, "drawable:logo");
		DownloadManager.getInstance(context).addNormalTask(downloadTask, null);
    }
}
