/*
 * Runnable that hides the category content pull-to-refresh spinner and does nothing when the
 * fragment's swipeRefreshLayout field is null.
 */
package com.dalneno.videopaper.fragment;

class CategoryContentRefreshEnder implements Runnable {

	final CategoryContentFragment fragment;

	CategoryContentRefreshEnder(CategoryContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.swipeRefreshLayout != null) {
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
	}
}
