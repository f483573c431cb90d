/*
 * Runnable that stops the tag list's refresh spinner and is skipped when swipeRefreshLayout is
 * null.
 */
package com.dalneno.videopaper.fragment;

class TagListRefreshEnder implements Runnable {

	final TagListFragment fragment;

	TagListRefreshEnder(TagListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.swipeRefreshLayout != null) {
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
	}
}
