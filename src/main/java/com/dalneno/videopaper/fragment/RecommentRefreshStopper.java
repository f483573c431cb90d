/*
 * Runnable that ends RecommentFragment's refresh animation by calling setRefreshing(false) and is
 * skipped when swipeRefreshLayout is null.
 */
package com.dalneno.videopaper.fragment;

/**
 * Description ： 关闭刷新动画
 */

class RecommentRefreshStopper implements Runnable {

	final RecommentFragment fragment;

	RecommentRefreshStopper(RecommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.swipeRefreshLayout != null) {
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
	}
}
