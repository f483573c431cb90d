/*
 * Background task that rebuilds subscription records from videos found locally: each VideoItem
 * becomes a Subscription, and the whole list is saved in one saveAll call.
 */
package com.dalneno.videopaper.upgrade;

import android.content.Context;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.videopaper.player.VideoMediaHelper;

import java.util.ArrayList;
import java.util.List;

final class LocalCacheScanTask implements Runnable {

	final Context context;
	
	LocalCacheScanTask(Context _c) {
		this.context = _c;
    }
	
	public void run() {
		List<VideoItem> videos = VideoMediaHelper.listVideos(context);
		// A null or empty listing writes nothing to SubscribeDatabase.
		if(videos != null && videos.size() > 0) {
			List<Subscription> temp = new ArrayList<Subscription>();
			for(VideoItem item : videos) {
				// The local videos are read from their stored configs (VideoInfoJson), which hold
				// the id, thumbnail, download address, identifier, MD5, duration and title; the
				// author is not stored.
				temp.add(Subscription.create(item.vid, "", item.thumbUri,
						item.downloadUri, item.identifier, item.md5, item.time, item.title));
			}
			// Saved only after every item is converted, so an exception while converting saves
			// none of them.
			SubscribeDatabase.getInstance().saveAll(temp);
		}
	}
}
