package com.dalneno.videopaper.message;

import android.text.TextUtils;
import android.util.Log;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.stats.model.MessageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the counts, posts them to the main thread, then has the unread notices prepended there
 * (NewMessagesShowTask).
 */
class MessageCountLoadTask implements Runnable {
    final MessageCenterFragment fragment;
    final boolean refresh;

    MessageCountLoadTask(MessageCenterFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            fragment.praiseCount = MessageCounter.getInstance().getType1Count();
            fragment.followerCount = MessageCounter.getInstance().getType4Count();
            fragment.atMeCount = MessageCounter.getInstance().getType4096Count();
            fragment.noticeCount = MessageCounter.getInstance().getTotalCount();
            Log.d("dev123", "mPraiseCount:" + fragment.praiseCount + "-mFollowerCount:" + fragment.followerCount + "-mAtMeCount:" + fragment.atMeCount + "-mNoticeCount:" + fragment.noticeCount);
            // Counts reach the UI through runOnMainThread, so run() is not assumed to be on the
            // main thread.
            AppContext.post(new MessageCountUpdateTask(this));
            PagedList messagePageList = MessageRepository.fetchMessages(10240, 1, 20);
            if (messagePageList != null && messagePageList.items != null && messagePageList.items.size() > 0) {
                // topicRecommendData is the first fetched item, read or not.
                fragment.topicRecommendData = (MessageItem) messagePageList.items.get(0);
                List<MessageItem> temps = new ArrayList<>();
                for (Iterator iterator = messagePageList.items.iterator(); iterator.hasNext(); ) {
                    MessageItem item = (MessageItem) iterator.next();
                    // Read items are dropped; unread 8192 items are held apart from the rest.
                    if (!fragment.isMessageRead(item)) {
                        if (item.type == 8192) {
                            temps.add(item);
                        } else {
                            fragment.messages.add(item);
                        }
                    }
                }
                // only the first notice is shown, at the top of the list
                if (temps.size() > 0) {
                    fragment.messages.add(0, temps.get(0));
                }
                // Wraps each topic in hashes, e.g. "cat" becomes "#cat#"; clearing messages
                // afterwards keeps a later run from wrapping twice.
                for (MessageItem messageItem : fragment.messages) {
                    if (!TextUtils.isEmpty(messageItem.topic)) {
                        messageItem.topic = "#" + messageItem.topic + "#";
                    }
                }
            }
            // Runs even when nothing was fetched; an exception skips this step, leaving loading
            // unchanged. The adapter's list changes on the main thread, with its notify.
            AppContext.post(new NewMessagesShowTask(this, new ArrayList<MessageItem>(fragment.messages)));
            fragment.messages.clear();
        } catch (Exception e) {
            Log.d("dev123", "loadMessageCountAndNoticeData exception");
            e.printStackTrace();
        }

    }
}
