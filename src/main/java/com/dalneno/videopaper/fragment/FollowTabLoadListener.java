/*
 * Loads the follow feed's next page on demand, passing a null arguments bundle instead of stored
 * arguments.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

/**
 * 加载
 */

class FollowTabLoadListener implements OnLoadMoreListener {

	final FollowTab tab;

	FollowTabLoadListener(FollowTab tab) {
		this.tab = tab;
	}

	@Override
	public void onLoadMore() {
		tab.adapter.loadNextPage((Bundle) null);
	}
}
