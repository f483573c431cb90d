/*
 * Deletes the message at the adapter's selected row. The bounds check skips an unset (-1) or stale
 * index. Types 8192 and 2048 are handed to RecordDeletedMessageRunnable. Every other type is
 * deleted through MessageRepository, and RemoveItemRunnable is posted only when that call returns
 * true.
 */
package com.dalneno.videopaper.message;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.stats.model.MessageItem;

class DeleteMessageRunnable implements Runnable{

    final MessageRecyclerViewAdapter adapter;

    DeleteMessageRunnable(MessageRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.messages.size()) {
            MessageItem messageItem = adapter.messages.get(adapter.selectedPosition);
            // these notice types are only hidden locally
            if (messageItem.type == 8192 || messageItem.type == 2048) {
                AppContext.post(new RecordDeletedMessageRunnable(this, messageItem));
            } else {
                // The id is sent as a decimal string. A false result leaves the list and the
                // selection untouched.
                boolean result = MessageRepository.deleteMessage("" + messageItem.id, messageItem.userId);
                if (result) {
                    AppContext.post(new RemoveItemRunnable(this));
                }
            }
        }
    }
}
