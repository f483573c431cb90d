/*
 * Applies unread notices read by a MessageCountLoadTask on the main thread. It prepends them to
 * the adapter, calls loadMessages and the fragment's updateMessages with the task's refresh flag,
 * then clears the fragment's loading flag.
 */
package com.dalneno.videopaper.message;

import com.dalneno.videopaper.stats.model.MessageItem;

import java.util.List;

/**
 * Main-thread step of MessageCountLoadTask: prepends the unread notices it read to the adapter's
 * list, notifies the adapter at once and ends the load.
 */
class NewMessagesShowTask implements Runnable {
    final MessageCountLoadTask task;
    final List<MessageItem> messages;

    NewMessagesShowTask(MessageCountLoadTask task, List<MessageItem> messages) {
        this.task = task;
        this.messages = messages;
    }

    @Override
    public void run() {
        MessageCenterFragment fragment = task.fragment;
        fragment.adapter.prependNewMessages(messages);
        fragment.adapter.loadMessages();
        fragment.updateMessages(task.refresh);
        // Cleared last, so loading stays set while the adapter and fragment are updated.
        fragment.loading = false;
    }
}
