/*
 * Grabs one video frame off the UI thread, scales it to thumbnail size and stores it on the item.
 * It then posts a ThumbnailRefreshTask to the presenter's handler. With refresh false it reads
 * filePath plus ".temp". Otherwise it counts a retry and reads filePath.
 */
package com.dalneno.videopaper.publish.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;

class ThumbnailLoadTask implements Runnable {
	final PublishHistoryAdapter adapter;
	final boolean refresh;
	final PublishHistoryItem item;
	
	ThumbnailLoadTask(PublishHistoryAdapter adapter, boolean refresh, PublishHistoryItem item){
		this.adapter = adapter;
		this.refresh = refresh;
		this.item = item;
	}
	
	@Override
	public void run(){
		try{
			FilmFrameCapturer capturer;
			if(!refresh){
				capturer = new FilmFrameCapturer(item.filePath + ".temp");
			}
			else{
				item.retryCount++;
				capturer = new FilmFrameCapturer(item.filePath);
			}
			Bitmap source = capturer.getFrame();
			Bitmap bitmap = adapter.scaleBitmap(source);
			if (bitmap != null) {
				item.thumbnail = new BitmapDrawable(adapter.context3.getResources(), bitmap);
				// Posting the rebind only after success leaves failed grabs to be retried by the
				// next bind.
				adapter.presenter.getHandler().post(new ThumbnailRefreshTask(this));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
