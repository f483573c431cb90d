/*
 * Runnable that shows the follow tab's refresh spinner when swipeRefreshLayout is set.
 */
package com.dalneno.videopaper.fragment;

/**
 * 刷新开启
 */

class FollowTabRefreshStarter implements Runnable {

	final FollowTab tab;

	FollowTabRefreshStarter(FollowTab tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		if (tab.swipeRefreshLayout != null) {
			// The layout is measured first so it has a size before the spinner is shown.
			tab.swipeRefreshLayout.measure(0, 0);
			tab.swipeRefreshLayout.setRefreshing(true);
		}

	}

}
