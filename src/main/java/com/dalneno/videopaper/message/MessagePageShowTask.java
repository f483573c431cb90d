/*
 * Applies one page of messages, read by a MessagePageLoadTask, to that task's fragment on the main
 * thread. A refresh replaces the adapter's list and a load-more appends to it. A full page of 20
 * clears the fragment's noMore flag and a shorter one sets it. Every path then calls the adapter's
 * loadMessages and the fragment's requestMessages with the task's refresh flag.
 */
package com.dalneno.videopaper.message;

import com.dalneno.corelib.api.http.PagedList;

/**
 * Main-thread step of MessagePageLoadTask: the page it read changes the adapter's list, which is
 * notified at once, so no layout in between finds the list changed behind the RecyclerView.
 */
class MessagePageShowTask implements Runnable {
    final MessagePageLoadTask task;
    final PagedList messagePageList;

    MessagePageShowTask(MessagePageLoadTask task, PagedList messagePageList) {
        this.task = task;
        this.messagePageList = messagePageList;
    }

    @Override
    public void run() {
        MessageCenterFragment fragment = task.fragment;
        // A null page, null items and an empty item list all take the else branch.
        if (messagePageList != null && messagePageList.items != null && messagePageList.items.size() > 0) {
            if (task.refresh) {
                fragment.adapter.replaceMessages(messagePageList.items);
            } else {
                fragment.adapter.appendMessages(messagePageList.items);
            }
            // A short page ends paging, e.g. 13 of 20 sets noMore.
            if (messagePageList.items.size() < 20) {
                fragment.noMore = true;
            } else {
                fragment.noMore = false;
            }
        } else if (task.refresh) {
            // Only a refresh clears on empty results; an empty load-more keeps the list and
            // noMore as they were.
            fragment.adapter.clearMessages();
        }
        // Reached on every path, including an empty load-more that changed nothing.
        fragment.adapter.loadMessages();
        fragment.requestMessages(task.refresh);
    }
}
