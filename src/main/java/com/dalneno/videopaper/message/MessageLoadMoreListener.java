/*
 * Load-more callback for the message center fragment. When noMore is set, it marks the list as
 * exhausted. Otherwise it posts the next page load after a 100 ms delay.
 */
package com.dalneno.videopaper.message;

import android.os.Handler;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

class MessageLoadMoreListener implements OnLoadMoreListener {
    final MessageCenterFragment fragment;

    MessageLoadMoreListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.noMore) {
            fragment.recyclerView.setNoMore(true);
        } else {
            new Handler().postDelayed(new MessageLoadMoreTask(this), 100);
        }
    }
}
