package com.dalneno.videopaper.message;

import android.util.Log;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;

class MessagePageLoadTask implements Runnable {
    final MessageCenterFragment fragment;
    final boolean refresh;

    MessagePageLoadTask(MessageCenterFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // pageNumber advances before the request, so an empty or throwing call still moves to the
        // next page.
        try {
            //请求列表数据
            PagedList messagePageList = MessageRepository.fetchMessages(34, ++fragment.pageNumber, 20);
            if (messagePageList != null && messagePageList.items != null && messagePageList.items.size() > 0) {
                if (refresh) {
                    fragment.adapter.replaceMessages(messagePageList.items);
                } else {
                    fragment.adapter.appendMessages(messagePageList.items);
                    fragment.adapter.loadMessages();
                }
                // A short page ends paging, e.g. 13 of 20 sets noMore.
                if (messagePageList.items.size() < 20) {
                    fragment.noMore = true;
                } else {
                    fragment.noMore = false;
                }
            } else if (refresh) {
                // Only a refresh clears on empty results; an empty load-more keeps the list and
                // noMore as they were.
                fragment.adapter.clearMessages();
            }
            fragment.requestMessages(refresh);
        } catch (Exception e) {
            Log.d("dev123", "loadData exception");
            e.printStackTrace();
        }
    }
}
