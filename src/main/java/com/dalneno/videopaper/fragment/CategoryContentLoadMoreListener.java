/*
 * Fetches the next page of category content when the list asks for more, so every page is
 * requested with the fragment's same stored arguments bundle.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class CategoryContentLoadMoreListener implements OnLoadMoreListener {

	final CategoryContentFragment fragment;

	CategoryContentLoadMoreListener(CategoryContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.adapter.loadNextPage(fragment.arguments);
	}
}
