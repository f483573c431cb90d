/*
 * Follows the sender of one row through MessageRepository. The runnable reads the row's item from
 * the holder's adapter position when it runs, not when it was created. On success the item's
 * followStatus becomes 2 and loadMessages posts a refresh; on failure nothing changes.
 */
package com.dalneno.videopaper.message;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.stats.model.MessageItem;

class MarkFollowedRunnable implements Runnable{

    final MessageRecyclerViewHolder holder;
    final MessageRecyclerViewAdapter adapter;

    MarkFollowedRunnable(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        final MessageItem messageItem = adapter.messages.get(holder.getAdapterPosition());
        boolean result = MessageRepository.follow(AppContext.getContext(), "" + messageItem.userId);
        if (result) {
            // bindFollowButton draws 2 as the mutual-follow badge.
            messageItem.followStatus = 2;
            adapter.loadMessages();
        }
    }
}
