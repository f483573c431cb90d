/*
 * Fetches message stats from MessageRepository, one query per message mode, each starting from a
 * start id that VideopaperPreferences keeps for that mode. The count methods return the count of
 * the first returned item, and getLatestMessage returns that item itself. Modes 1, 4, 4096 and
 * 1624 are the same ones MessageListLoader requests for message types 0 to 3. Callers reach the
 * class through getInstance, which creates one shared instance on its first call.
 */
package com.dalneno.videopaper.message;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.stats.MessageRepository;

/**
 * 消息计数
 */
public class MessageCounter {
    /**
     * Created by getInstance on first use and kept in this static field after that.
     */
    private static MessageCounter instance;
    private boolean loading = false;

    public static MessageCounter getInstance() {
        if (instance == null) {
            instance = new MessageCounter();
        }
        return instance;
    }

    /**
     * Returns the first item of the stats fetched for mode 15999 from the latest start id, or null
     * when the response is null or has no items.
     */
    public MessageListState getLatestMessage() {
        PagedList<MessageListState> pagedList = null;
        int messageMode = 15999;
        int startId = VideopaperPreferences.getInstance().getLatestStartId();
        pagedList = MessageRepository.fetchMessageStats(messageMode, startId);
        MessageListState message = null;
        if (pagedList != null && pagedList.items.size() > 0) {
            message = pagedList.items.get(0);
        }
        return message;
    }

    /**
     * Each count method reads the count of the first item. The result is 0 when the response is
     * null or empty.
     */
    public int getType1Count() {
        PagedList<MessageListState> pagedList = null;
        int messageMode = 1;
        int startId = VideopaperPreferences.getInstance().getType1StartId();
        pagedList = MessageRepository.fetchMessageStats(messageMode, startId);
        int count = 0;
        if (pagedList != null && pagedList.items.size() > 0) {
            // Example: items with counts 3 and 5 give 3; any later items are ignored.
            count = pagedList.items.get(0).getCount();
        }
        return count;
    }

    public int getType4Count() {
        PagedList<MessageListState> pagedList = null;
        int messageMode = 4;
        int startId = VideopaperPreferences.getInstance().getType4StartId();
        pagedList = MessageRepository.fetchMessageStats(messageMode, startId);
        int count = 0;
        if (pagedList != null && pagedList.items.size() > 0) {
            count = pagedList.items.get(0).getCount();
        }
        return count;
    }

    /**
     * Same pattern as above.
     */
    public int getType4096Count() {
        PagedList<MessageListState> pagedList = null;
        int messageMode = 4096;
        int startId = VideopaperPreferences.getInstance().getType4096StartId();
        pagedList = MessageRepository.fetchMessageStats(messageMode, startId);
        int count = 0;
        if (pagedList != null && pagedList.items.size() > 0) {
            count = pagedList.items.get(0).getCount();
        }
        return count;
    }

    /**
     * Same pattern as above, for all notice types together (mode 1624 = 8 | 16 | 64 | 512 | 1024).
     */
    public int getTotalCount() {
        PagedList<MessageListState> pagedList = null;
        int messageMode = 1624;
        // Each mode has its own stored start id, so the total is measured from getTotalStartId and
        // not from the per-type ids.
        int startId = VideopaperPreferences.getInstance().getTotalStartId();
        pagedList = MessageRepository.fetchMessageStats(messageMode, startId);

        int count = 0;
        if (pagedList != null && pagedList.items.size() > 0) {
            count = pagedList.items.get(0).getCount();
        }

        return count;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
