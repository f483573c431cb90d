/*
 * Loads the tag list's next page on demand, passing the fragment's args bundle so that every page
 * uses the same arguments.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class TagListLoadMoreListener implements OnLoadMoreListener {

    final TagListFragment fragment;

    TagListLoadMoreListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.loadNextPage(fragment.args);
    }
}
