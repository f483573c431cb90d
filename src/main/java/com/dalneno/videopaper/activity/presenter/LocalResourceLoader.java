/*
 * Loads videos for a list of ids and reports them to a VideoListCallback. Without a network it
 * builds VideoItems from stored subscriptions whose video id matches. With a network it queues a
 * LoadTask, whose ResultDispatcher reports back to the same view.
 */
package com.dalneno.videopaper.activity.presenter;

import android.content.Context;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.activity.view.VideoListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据id加载视频列表
 */
public class LocalResourceLoader {

	VideoListCallback view;
	
	public LocalResourceLoader(VideoListCallback view){
		this.view=view;		
	}
	
	/**
	 * Null or empty input gives an empty list rather than null.
	 */
	final List<Long> toLongList(long[] ids) {
		final List<Long> longList = new ArrayList<Long>();
		if (ids == null || ids.length <= 0) {
			return longList;
		}
		for (long id : ids) {
			longList.add(new Long(id));
		}
		return longList;
	}

	public void loadLocalResources(final Context context, long[] ids, String tk) {
		if ((ids == null || ids.length == 0)) {
			this.view.onEmpty();
		}
		
		// 无网络时从本地收藏数据中匹配，否则后台请求接口
		if (!DeviceUtils.isNetworkAvailable(context) && ids != null && ids.length > 0) {
			List<Subscription> subscriptions = SubscribeDatabase.getInstance().getAll();
			if (subscriptions != null && subscriptions.size() > 0) {
				// 有数据
				ArrayList<VideoItem> list = new ArrayList<>();
				// Results follow subscription order, not id order, and an id listed twice yields
				// its item twice. Each stored videoId is parsed as a long for the match.
				for (int i = 0; i < subscriptions.size(); i++) {
					Subscription subscription = subscriptions.get(i);
					if (subscription != null) {
						for (int j = 0; j < ids.length; j++) {
							long id = ids[j];
							if (id == Long.parseLong(subscription.videoId)) {
								VideoItem item = new VideoItem();
								// Offline, only the link, thumbnail, id and identifier are known;
								// the thumbnail fills both previewUrl and thumbUrl.
								item.downloadUrl = subscription.videoUrl;
								item.previewUrl = subscription.videoThumb;
								item.resId = "" + Long.parseLong(subscription.videoId);
								item.thumbUrl = subscription.videoThumb;
								item.identifier = subscription.identifier;
								list.add(item);
							}
						}
					}
				}
				// 收藏列表数据
				int size = subscriptions.size();
				if (size > 0) {
					this.view.onVideosLoaded(list);
				} else {
					this.view.onEmpty();
				}
			} else {
				this.view.onEmpty();
			}
		} else {
			TaskExecutor.execute(new LoadTask(this,context,ids,tk));
		}
	}
}
