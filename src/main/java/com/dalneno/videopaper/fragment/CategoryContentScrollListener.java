/*
 * Forwards scroll events from the category content list to the fragment's optional position
 * listener. Scroll state changes go to onUnselected, and each scroll step's vertical delta goes to
 * onSelected.
 */
package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * recyclerview 滑动监听
 */
class CategoryContentScrollListener extends RecyclerView.OnScrollListener {

	final CategoryContentFragment fragment;

	CategoryContentScrollListener(CategoryContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Scroll state changes go to onUnselected; skipped when no position listener is set.
		if (fragment.positionListener != null) {
			fragment.positionListener.onUnselected(newState);
		}

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (fragment.positionListener != null) {
			// dy is the vertical change since the last callback and is positive when scrolling
			// toward later items; horizontal movement is not passed on.
			fragment.positionListener.onSelected(dy);
		}

	}
}
