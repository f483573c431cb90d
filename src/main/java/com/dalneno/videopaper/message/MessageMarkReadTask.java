package com.dalneno.videopaper.message;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.stats.model.MessageItem;

/**
 * Stops following the row's sender through the repository and, on success, shows the row as not
 * followed.
 */
class MessageMarkReadTask implements Runnable {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;

    MessageMarkReadTask(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Uses the holder's position when the task runs, not when it was queued.
        MessageItem messageItem = (MessageItem) adapter.messages.get(holder.getPosition());
        // userId is passed as a decimal string, e.g. 42 becomes "42".
        boolean markResult = MessageRepository.unfollow(AppContext.getContext(), messageItem.userId+"");
        // A false result leaves the follow state and list untouched.
        if(markResult) {
            messageItem.followStatus = 0;
            adapter.loadMessages();
        }
    }
}
