/*
 * Turns the download manager's task list into sorted history rows and handles the row actions.
 * loadDownloadHistory asks the manager for all normal tasks through a DownloadResultCallback and
 * blocks on a latch until that callback stores downloadTasks. It keeps only "vo_publish_" tasks,
 * newest first. Pause, resume and cancel pass the row's identification to the shared
 * DownloadManager. playLocalVideo opens an editor screen by aspect ratio. The view supplies the
 * handler that thumbnail tasks post back to.
 */
package com.dalneno.videopaper.publish.presenter;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.videolib.model.PlayerSettings;
import com.dalneno.videopaper.publish.activity.PublishSizeActivity;
import com.dalneno.videopaper.publish.adapter.PublishHistoryItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PublishHistoryPresenter {
	
	PublishHandlerView view;
	Context context;
	Comparator<PublishHistoryItem> comparator = new TaskTimeComparator(this);
	Map<String, BaseDownloadInfo> downloadTasks;
	
	public PublishHistoryPresenter(PublishHandlerView view, Context context){
		this.view = view;
		this.context = context;
	}
	
	/**
	 * onTasksCanceled fires even for a null or empty list, so the view refreshes either way.
	 */
	public void cancelDownloads(ArrayList<PublishHistoryItem> selectedItems){
		if (selectedItems != null && selectedItems.size() > 0) {
			DownloadManager downloadManager = DownloadManager.getInstance(context);
			for (int i = 0; i < selectedItems.size(); i++) {
				PublishHistoryItem item = selectedItems.get(i);
				downloadManager.cancelNormalTask(item.identification, null);
			}
		}
		view.onTasksCanceled();
	}
	
	/**
	 * Blocks for up to 10 seconds, so it must run off the UI thread, as loadInBackground does.
	 * synchronized keeps two loads from sharing the downloadTasks field at once.
	 */
	public synchronized List<PublishHistoryItem> loadDownloadHistory() {
		List<PublishHistoryItem> resultSet = new ArrayList<PublishHistoryItem>();
		
		CountDownLatch signal = new CountDownLatch(1);
		// Cleared first, so a timed-out wait cannot reuse an earlier load's map.
		downloadTasks = null;
		DownloadManager.getInstance(context).getNormalDownloadTasks(new DownloadResultCallback(this, signal));
	     try {  
	    	 // A timeout or interrupt falls through with downloadTasks still null, which returns
	    	 // an empty list.
	    	 signal.await(10, TimeUnit.SECONDS);
	     } catch (InterruptedException e1) {  
	         e1.printStackTrace();  
	     }
		if (downloadTasks == null) {
			return resultSet;
		}
		for (Map.Entry<String, BaseDownloadInfo> entry : downloadTasks.entrySet()) {
			BaseDownloadInfo value = entry.getValue();
			PublishHistoryItem historyItem = new PublishHistoryItem();
			String identification = value.getIdentification();
			// Only tasks started by PreviewPresenter.startDownload carry this prefix.
			if(identification != null && identification.startsWith("vo_publish_")){
				historyItem.identification = value.getIdentification();
				historyItem.filePath = value.getFilePath();
				historyItem.state = value.getState();
				historyItem.size = value.size;
				historyItem.totalSize = value.totalSize;
				historyItem.downloadSize = value.downloadSize;
				historyItem.progress = value.progress;
				// Every row starts its preview position at 30.
				historyItem.previewStart = PublishHistoryItem.previewProgressStart;
				historyItem.beginTime = value.getBeginTime();
				resultSet.add(historyItem);
			}
		}
		
		if(resultSet != null){
			// Sorted by descending beginTime, so the newest task comes first.
			Collections.sort(resultSet, comparator);
		}
		
		return resultSet;
	}
	
	/**
	 * Applies the same 0.8 ratio rule as PreviewPresenter.openEditor. A missing file or failed
	 * frame grab shows a toast instead.
	 */
	public void playLocalVideo(String videoPath){
		PlayerSettings.dataSource = 2;
		FilmFrameCapturer capturer = null;
		try{
			if(!new File(videoPath).exists()){
				ToastUtils.showToast(R.string.publish_video_no_exist,Toast.LENGTH_SHORT);
				return;
			}
			capturer = new FilmFrameCapturer(videoPath);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		if(capturer == null){
			ToastUtils.showToast(R.string.publish_video_extract_error, Toast.LENGTH_LONG);
		}
		else{
			float ratio = (float)capturer.getVideoWidth()/(float)capturer.getVideoHeight();
			if (ratio < PreviewPresenter.aspectRatioThreshold) {
				// 跳转到编辑界面
				VideoEditActivity.start(context, videoPath, false);
			} else {
				// 选择输出尺寸
				PublishSizeActivity.start(context, videoPath);
			}
		}
	}
	
	public void pauseTask(PublishHistoryItem item){
		DownloadManager.getInstance(context).pauseNormalTask(item.identification, null);
	}
	
	public void resumeTask(PublishHistoryItem item){
		DownloadManager.getInstance(context).continueNormalTask(item.identification, null);
	}
	
	/**
	 * ThumbnailLoadTask posts its row refresh here, so the refresh runs on the view's handler
	 * thread.
	 */
	public Handler getHandler(){
		return view.getHandler();
	}
}
