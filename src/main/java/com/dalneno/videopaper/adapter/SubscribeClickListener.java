/*
 * Turns a click on a subscription row into the adapter callback's onSelected, passing the videoId
 * of the DisplayItem given when this listener was created; nothing happens while no callback is
 * set.
 */
package com.dalneno.videopaper.adapter;

import android.view.View;

import com.dalneno.videopaper.player.DisplayItem;

/**
 * 点击回调
 */
class SubscribeClickListener implements View.OnClickListener {
    final MySubscribeAdapter adapter;
    final DisplayItem item;

    SubscribeClickListener(MySubscribeAdapter adapter, DisplayItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.callback) {
            adapter.callback.onSelected(item.videoId);
        }
    }
}
