/*
 * Loads one page of 20 messages for the activity's current message type and hands it to the
 * adapter on the handler's thread. It then updates the paging state and always posts a
 * MessageListRefresher to update the views.
 */
package com.dalneno.videopaper.message;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.stats.model.MessageItem;

/**
 * 消息加载器
 */
class MessageListLoader implements Runnable {
    final MessageListActivity activity;
    final boolean refresh;

    MessageListLoader(MessageListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // 按消息类型选择请求的消息模式
        int messageMode = 0;
        // A messageType outside 0 to 3 leaves the mode at 0.
        if (activity.messageType == 0) {
            messageMode = 1;
        } else if (activity.messageType == 1) {
            messageMode = 4;
        } else if (activity.messageType == 2) {
            messageMode = 4096;
        } else if (activity.messageType == 3) {
            messageMode = 1624;
        }
        // The page is advanced before the fetch. Example: pageNumber 2 requests page 3.
        activity.pageNumber++;

        final PagedList<MessageItem> pagedList = MessageRepository.fetchMessages(messageMode, activity.pageNumber, 20);

        if (pagedList != null && pagedList.items != null && pagedList.items.size() > 0) {
            // The adapter's list changes on the main thread, before the refresher runs.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (refresh) {
                        activity.adapter.replaceMessages(pagedList.items);
                    } else {
                        activity.adapter.appendMessages(pagedList.items);
                    }
                }
            });
            // A full page of 20 means more pages may follow; a page of 13 items sets noMore.
            if (pagedList.items.size() >= 20) {
                activity.noMore = false;
            } else {
                activity.noMore = true;
            }
        } else {
            // A null or empty response rolls the page back, so the next load asks for the same
            // page again.
            activity.pageNumber--;
        }
        activity.handler.post(new MessageListRefresher(MessageListLoader.this));
    }
}
