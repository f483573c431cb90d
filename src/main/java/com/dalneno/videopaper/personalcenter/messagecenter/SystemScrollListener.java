/*
 * Scroll listener that calls requestMessages when the list is scrolled down to its last item.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SystemScrollListener extends RecyclerView.OnScrollListener {

    final SystemMessageCenterView view;

    SystemScrollListener(SystemMessageCenterView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastVisibleItemPosition();
        // Example: with 40 items, a last visible position of 39 gives 39 >= 39; dy > 0 keeps
        // upward scrolls and zero-offset passes from loading.
        if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 1 && dy > 0) {
            view.requestMessages();
        }
    }
}
