/*
 * Runnable that shows the category content refresh spinner when swipeRefreshLayout is set.
 */
package com.dalneno.videopaper.fragment;

class CategoryContentRefreshStarter implements Runnable {

	final CategoryContentFragment fragment;

	CategoryContentRefreshStarter(CategoryContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.swipeRefreshLayout != null) {
			// Measuring with two unspecified specs gives the layout a measured size before
			// setRefreshing(true) is called.
			fragment.swipeRefreshLayout.measure(0, 0);
			fragment.swipeRefreshLayout.setRefreshing(true);
		}

	}

}
