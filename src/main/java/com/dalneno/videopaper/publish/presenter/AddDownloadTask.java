/*
 * Builds a BaseDownloadInfo for one publish video and adds it to the shared DownloadManager as a
 * normal task. It runs on TaskExecutor from PreviewPresenter.startDownload. The file goes to the
 * wifi download folder under the given fileName, which openEditor later rebuilds to find it.
 */
package com.dalneno.videopaper.publish.presenter;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.videopaper.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.HashMap;

class AddDownloadTask implements Runnable {
	final PreviewPresenter presenter;
	final String taskId;
	final String url;
	final String fileName;
	
	AddDownloadTask(PreviewPresenter presenter, String taskId, String url, String fileName){
		this.presenter = presenter;
		this.taskId = taskId;
		this.url = url;
		this.fileName = fileName;
	}
	
	@Override
	public void run(){
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(taskId, 21, url,
                presenter.activity.getString(R.string.online_video), AppConstants.WIFI_DOWNLOAD_PATH, fileName, "drawable:logo");
		
		// Carries the WebView user agent, already URL-encoded by PreviewPresenter, as the
		// "user_agent" extra of the task.
		HashMap<String, String> additionInfo = new HashMap<String, String>();
	    additionInfo.put("user_agent", presenter.userAgent);
		downloadInfo.setAdditionInfo(additionInfo);
		DownloadManager.getInstance(presenter.activity.getApplicationContext()).addNormalTask(downloadInfo, null);
	}
}
