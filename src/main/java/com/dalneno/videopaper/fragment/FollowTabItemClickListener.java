/*
 * Handles a tap on a follow feed item and ignores null items. The item is routed either to
 * RecommentFragment.handleAdClick or to VideoPaperRouter.openVideoListAt, depending on its type.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.VideoSource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

/**
 * item点击打点
 */
class FollowTabItemClickListener implements OnItemClickListener {

	final FollowTab tab;

	FollowTabItemClickListener(FollowTab tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(ViewGroup parent, View itemView, int position,
			int itemType) {
		VideoItem videoItem = tab.adapter.getItem(position);
		if (videoItem != null) {
			// Type 10 items go to RecommentFragment.handleAdClick and skip the event and router
			// below.
			if (videoItem.type == 10) {
				RecommentFragment.handleAdClick(position, tab.adapter, videoItem);
			} else {
				// Every tap on an item that is not type 10 in this tab logs the same fixed event
				// id and label.
				AnalyticsAgent.onEvent(itemView.getContext(),
						11001008, "dy");
				// Passes the adapter's whole item list and current page along with the tapped
				// item, tagged with VideoSource.FOLLOW.
				VideoPaperRouter.openVideoListAt(videoItem.type, videoItem.id,
						videoItem.title, videoItem.cover, videoItem.path,
						tab.adapter.getItems(), videoItem, tab.adapter.getPage(),
						VideoSource.FOLLOW);
			}
		}

	}
}
