/*
 * Runs after the category load to set the load state view and then build the tabs and the pager
 * from the fragment's tags.
 */
package com.dalneno.videopaper.fragment;

class CategoryMainDataLoadedUpdater implements Runnable {

	final CategoryMainDataLoader loader;

	CategoryMainDataLoadedUpdater(CategoryMainDataLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.fragment.tags.isEmpty()) {
			loader.fragment.loadStateView.setState(2);
		} else {
			loader.fragment.loadStateView.setState(0);
		}

		// Tabs are set up before the pager, and both run even when no tags were loaded.
		loader.fragment.setupTabs();
		loader.fragment.setupViewPager();
	}

}
