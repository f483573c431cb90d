/*
 * Scroll listener attached to the thumbnail strip in BeautifyActivity; both callbacks only call
 * the RecyclerView defaults, so scrolling triggers no work of its own.
 */
package com.dalneno.videopaper.maker.beautify;

import android.support.v7.widget.RecyclerView;

class BeautifyScrollListener extends RecyclerView.OnScrollListener {

    final BeautifyActivity activity;

    BeautifyScrollListener(BeautifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
