/*
 * Fetches categories with tags from VideoPaperApi and appends them to the fragment's tags. It then
 * builds the page fragments and posts CategoryMainDataLoadedUpdater to the fragment's handler.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.api.VideoPaperApi;

class CategoryMainDataLoader implements Runnable {

	final CategoryMainFragment fragment;

	CategoryMainDataLoader(CategoryMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PagedList result = VideoPaperApi.loadCategoriesWithTags();
		if (result != null && result.items.size() > 0) {
			fragment.tags.addAll(result.items);
		}

		fragment.createFragments();

		// The updater is posted even after a null or empty result, so it can show its empty state;
		// in that case tags keep whatever they held before.
		fragment.handler.post(new CategoryMainDataLoadedUpdater(this));
	}
}
