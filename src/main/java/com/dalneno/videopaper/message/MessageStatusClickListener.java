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
        // Status 2 goes through the delete dialog; every other status, including unknown ones,
        // follows the user in the background.
        if(item.status == 2) {
            adapter.showDeleteDialog(holder);
        } else {
            adapter.followUserInBackground(holder);
        }
    }
}
