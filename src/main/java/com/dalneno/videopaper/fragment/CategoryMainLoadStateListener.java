/*
 * Retrying on the category load state view reloads the categories through fragment.loadCategories;
 * the other action, onAction, does nothing.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.widget.LoadStateView;

class CategoryMainLoadStateListener implements LoadStateView.OnStateActionListener {

	final CategoryMainFragment fragment;

	CategoryMainLoadStateListener(CategoryMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadCategories();
	}

	@Override
	public void onAction() {

	}

}
