package com.dalneno.videopaper.message;

import android.content.DialogInterface;

class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;

    MessageDeleteConfirmListener(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Unfollows whichever button index i arrives; the holder captured at creation picks the
        // message's sender.
        adapter.unfollowUserInBackground(holder);
    }
}
