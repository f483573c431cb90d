/*
 * Background job that fetches one page of messages for MessageCenterMainActivity and hands the
 * result to its handler. A null activity.loader marks a fresh start: a new 20-item page request is
 * made and the shown list is replaced rather than extended. The list update and the done task are
 * posted in that order, so the done task sees the updated count.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;

/**
 * 加载任务
 */

class MainLoadTask implements Runnable{

    final MessageCenterMainActivity activity;

    MainLoadTask(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean firstPage = activity.loader == null;
        if (firstPage) {
            activity.loader = new PageInfo();
            // Kept on the activity, so later calls reuse this same request object.
            activity.loader.pageSize = 20;
        }

        final PagedList messages = MessageRepository.fetchMessages(activity, activity.loader);
        // A null or empty result adds nothing; page 1 takes the place of the list shown.
        if (messages != null && messages.items != null && messages.items.size() > 0) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (firstPage) {
                        activity.adapter.clearMessages();
                    }
                    activity.adapter.addMessages(messages.items);
                }
            });
        }

        // Cleared on this thread as soon as the fetch returns, before the posted updates have run.
        activity.loading = false;

        activity.handler.post(new MainLoadDoneTask(this));
    }
}
