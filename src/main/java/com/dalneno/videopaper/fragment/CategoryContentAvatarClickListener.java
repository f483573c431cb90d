/*
 * Opens PersonalCenterMainActivity when an avatar in the category content list is tapped. The
 * tapped item comes from the fragment's adapter, and its pandaUid is passed to that screen. The
 * follow tab and the tag list handle avatar taps the same way.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class CategoryContentAvatarClickListener implements OnItemClickListener {

	final CategoryContentFragment fragment;

	CategoryContentAvatarClickListener(CategoryContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(ViewGroup parent, View itemView, int position,
			int itemType) {
		// The adapter can return null for a position; in that case the tap is ignored and no
		// screen opens.
		VideoItem videoItem = fragment.adapter.getItem(position);
		if (videoItem != null) {
			Intent intent = new Intent();
			intent.setClass(itemView.getContext(),
					PersonalCenterMainActivity.class);
			intent.putExtra("uid", videoItem.pandaUid);
			// The activity is started through ActivityJumpUtils using the tapped view's context.
			ActivityJumpUtils.startActivity(itemView.getContext(), intent);
		}

	}
}
