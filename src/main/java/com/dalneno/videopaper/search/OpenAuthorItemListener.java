/*
 * Opens the personal center for the author of a tapped video result, passing the video's pandaUid
 * as the "uid" extra.
 */
package com.dalneno.videopaper.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class OpenAuthorItemListener implements OnItemClickListener
{
	
	final SearchVideoResultView view;
	
	OpenAuthorItemListener(SearchVideoResultView searchVideoResultView)
	{
		super();
		this.view = searchVideoResultView;
	}

	@Override
	public void onItemClick(ViewGroup parent, View child, int section, int position) 
	{
		// The adapter is indexed with the section argument, not position; a null item means
		// nothing opens.
		VideoItem videoItem = (VideoItem) view.adapter.getItem(section);
        if(videoItem != null) 
        {
            Intent intent = new Intent();
            intent.setClass(child.getContext(), PersonalCenterMainActivity.class);
            intent.putExtra("uid",videoItem.pandaUid);
            ActivityJumpUtils.startActivity(child.getContext(), intent);
        }			
		
	}

}
