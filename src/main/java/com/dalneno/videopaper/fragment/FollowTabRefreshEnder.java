/*
 * Runnable that stops the follow tab's refresh spinner and is skipped when swipeRefreshLayout is
 * null.
 */
package com.dalneno.videopaper.fragment;

/**
 * 结束刷新
 */

class FollowTabRefreshEnder implements Runnable {

	final FollowTab tab;

	FollowTabRefreshEnder(FollowTab tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		if (tab.swipeRefreshLayout != null) {
			tab.swipeRefreshLayout.setRefreshing(false);
		}
	}
}
