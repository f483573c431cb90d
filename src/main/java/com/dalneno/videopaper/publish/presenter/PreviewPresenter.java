/*
 * Drives the download-then-edit flow of PublishPreviewActivity. startDownload derives a task id
 * from the URL and queues an AddDownloadTask. The registered DownloadReceiver forwards progress
 * and failure for that id to the activity. When the download finishes, openEditor sends the file
 * to either the editor or the size picker, by aspect ratio. Call init after construction and
 * release on teardown, so the receiver is added and removed once. The pause, cancel and resume
 * calls act on the same stored taskId.
 */
package com.dalneno.videopaper.publish.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.videolib.model.PlayerSettings;
import com.dalneno.videopaper.publish.activity.PublishPreviewActivity;
import com.dalneno.videopaper.publish.activity.PublishSizeActivity;
import com.sina.weibo.sdk.utils.MD5;

import java.io.File;
import java.net.URLEncoder;

public class PreviewPresenter {
	/**
	 * Width-to-height ratio below which a video goes straight to the editor.
	 * PublishHistoryPresenter uses it too.
	 */
	public static float aspectRatioThreshold = 0.8f;
	
	PublishPreviewActivity activity;
	private String taskId = null;
	DownloadReceiver downloadReceiver;
	String userAgent;
	
	public PreviewPresenter(PublishPreviewActivity activity){
		this.activity = activity;
		// Creating a WebView needs the UI thread, so the presenter must be built there. The user
		// agent is read once and kept URL-encoded for AddDownloadTask.
		WebView webView = new WebView(this.activity);
		WebSettings settings = webView.getSettings();
		userAgent = settings.getUserAgentString();
		userAgent = URLEncoder.encode(userAgent);
	}
	
	/**
	 * Starts listening for download progress; called once the screen is set up.
	 */
	public void init(){
		registerDownloadReceiver();
	}
	
	/**
	 * Stops listening; called when the screen is destroyed.
	 */
	public void release(){
		unregisterDownloadReceiver();
	}
	
	public void registerDownloadReceiver(){
		// The null guard keeps repeated calls from registering twice.
		if (downloadReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE");
			downloadReceiver = new DownloadReceiver();
			activity.registerReceiver(downloadReceiver, filter);
		}
	}
	
	public void unregisterDownloadReceiver(){
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
		}
	}
	
	public void startDownload(String url){
		// The same URL always yields the same id, and so the same file name. The "vo_publish_"
		// prefix is what PublishHistoryPresenter filters the history on.
		String id = "vo_publish_" + MD5.hexdigest(url);
		activity.setCurrentUrl(id);
		taskId = id;
		String fileName = id + ".mp4";
		TaskExecutor.execute(new AddDownloadTask(this, id, url, fileName));
	}
	
	public class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String identification = intent.getStringExtra("identification");
			int progress = intent.getIntExtra("progress", 0);
			int state = intent.getIntExtra("state", 6);
			intent.getStringExtra("download_url");

			// Broadcasts for other tasks are ignored. State 0 updates progress, 3 updates progress
			// and opens the editor, and 7 shows failure. Other states, including the default 6, do
			// nothing.
			if (taskId != null && taskId.equals(identification)) {
				if(state == 0){
					activity.updateProgress(progress);
				}
				else if(state == 3){
					activity.updateProgress(progress);
					openEditor(identification);
				}
				else if(state == 7){
					activity.showDownloadFailed();
				}
			}
		}
	}
	
	private void openEditor(String identification) {
		PlayerSettings.dataSource = 2;
		// Rebuilds the path from the same folder and id plus ".mp4" that AddDownloadTask used.
		String fileName = AppConstants.WIFI_DOWNLOAD_PATH + identification + ".mp4";
		FilmFrameCapturer capturer = null;
		try{
			if(!new File(fileName).exists()){
				ToastUtils.showToast(R.string.publish_video_no_exist,Toast.LENGTH_SHORT);
				return;
			}
			capturer = new FilmFrameCapturer(fileName);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		if(capturer == null){
			ToastUtils.showToast(R.string.publish_video_extract_error, Toast.LENGTH_LONG);
		}
		else{
			// For example, 720 by 1280 gives 0.5625, below 0.8, so the editor opens. 1280 by 720
			// gives about 1.78, so the size picker opens.
			float ratio = (float)capturer.getVideoWidth()/(float)capturer.getVideoHeight();
			if (ratio < aspectRatioThreshold) {
				// 跳转到编辑界面
				VideoEditActivity.start(activity, fileName, false);
			} else {
				// 选择输出尺寸
				PublishSizeActivity.start(activity, fileName);
			}
			// The preview screen closes only after a successful hand-off. Missing files and failed
			// frame grabs leave it open with a toast.
			activity.finish();
		}
	}
	
	/**
	 * Continues the failed download.
	 */
	public void retryDownload(){
		resumeDownload();
	}
	
	/**
	 * Cancels the download and deletes its partial file.
	 */
	public void cancelDownload(){
		if(!TextUtils.isEmpty(taskId)){
			DownloadManager.getInstance(activity.getApplicationContext()).cancelNormalTask(taskId, null);
		}
	}
	
	public void pauseDownload(){
		if(!TextUtils.isEmpty(taskId)){
			DownloadManager.getInstance(activity.getApplicationContext()).pauseNormalTask(taskId, null);
		}
	}
	
	public void resumeDownload(){
		// Continues whatever task taskId names at call time.
		DownloadManager.getInstance(activity.getApplicationContext()).continueNormalTask(taskId, null);
	}
}
