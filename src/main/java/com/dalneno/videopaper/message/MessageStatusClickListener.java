package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.videopaper.stats.model.MessageItem;

class MessageStatusClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;
    final MessageRecyclerViewHolder holder;

    MessageStatusClickListener(MessageRecyclerViewAdapter adapter, MessageItem item, MessageRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Following each other (2) asks whether to unfollow; every other state, including unknown
        // ones, follows the user in the background.
        if(item.followStatus == 2) {
            adapter.showDeleteDialog(holder);
        } else {
            adapter.followUserInBackground(holder);
        }
    }
}
