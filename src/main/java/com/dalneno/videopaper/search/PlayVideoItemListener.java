/*
 * Plays a tapped video search result. It logs an analytics event, then opens the video list router
 * with the item's fields.
 */
package com.dalneno.videopaper.search;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.AnalyticsConstants;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class PlayVideoItemListener implements OnItemClickListener
{
	
	final SearchVideoResultView view;
	

	PlayVideoItemListener(SearchVideoResultView searchVideoResultView)
	{
		super();
		this.view = searchVideoResultView;
	}

	@Override
	public void onItemClick(ViewGroup parent, View child, int section, int position) 
	{
		// The section argument is the adapter index here; a null item does nothing.
		VideoItem videoItem = (VideoItem) view.adapter.getItem(section);
        if(videoItem != null) 
        {
            AnalyticsAgent.onEvent(child.getContext(), 11001008, "dy");
            // The adapter's full item list is passed along with the tapped item and the
            // wallpaper-search category.
            VideoPaperRouter.openVideoList(videoItem.resourceType, videoItem.title, videoItem.coverUrl,
                    videoItem.videoUrl, videoItem.resourceId, view.adapter.getItems(), videoItem,
                    AnalyticsConstants.CATE_WPSEARCH);
        }		
	}

	
	
}
