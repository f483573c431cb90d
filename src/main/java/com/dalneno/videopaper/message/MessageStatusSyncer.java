/*
 * For the current user, looks up the follow status of every message sender in the adapter, applies
 * it to the adapter and reloads its messages. It then refreshes counts when paging is done.
 */
package com.dalneno.videopaper.message;

import com.vellano.account.login.LoginManager;
import com.dalneno.videopaper.api.VideoPaperApi2;
import com.dalneno.videopaper.stats.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注状态同步
 */
class MessageStatusSyncer implements Runnable {
    final MessageListActivity activity;

    MessageStatusSyncer(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MessageItem> messages = activity.adapter.getMessages();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Builds a comma-separated id list with no trailing comma. Example: user ids 7, 9 and 12
        // give "7,9,12".
        while (true) {
            if (i < messages.size()) {
                MessageItem message = messages.get(i);
                if (i == messages.size() - 1) {
                    sb.append(message.userId);
                } else {
                    sb.append(message.userId).append(",");
                }
            } else {
                break;
            }
            i++;
        }

        ArrayList<FollowInfo> followStatuses = VideoPaperApi2.getFollowStatus(sb.toString(),
                LoginManager.getInstance().getUserId(activity.getApplicationContext())).items;
        // A null status list leaves the adapter untouched, but the counts are still refreshed
        // below.
        if (followStatuses != null) {
            activity.adapter.updateFollowStatus(followStatuses);
            activity.adapter.loadMessages();
        }

        //同步计数
        if (activity.noMore) {
            activity.refreshCounts();
        }
    }
}
