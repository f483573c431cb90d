/*
 * Receives the download manager's task map for loadDownloadHistory, stores it on the presenter,
 * and releases the waiting thread.
 */
package com.dalneno.videopaper.publish.presenter;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

class DownloadResultCallback implements AbstractDownloadManager.ResultCallback {
	final PublishHistoryPresenter presenter;
	final CountDownLatch latch;
	
	DownloadResultCallback(PublishHistoryPresenter presenter, CountDownLatch latch){
		this.presenter = presenter;
		this.latch = latch;
	}
	
	@Override
	public void getResult(Object object) {
		try{
			presenter.downloadTasks = (Map<String, BaseDownloadInfo>)object;
			// The countdown comes after the assignment, so the waiter sees the map. If the cast
			// throws, the latch stays closed and the waiter times out after 10 seconds with an
			// empty list.
			latch.countDown();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
