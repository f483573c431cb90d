package com.dalneno.videopaper.message;

import android.util.Log;

import com.dalneno.corelib.app.AppContext;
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
        // pageNumber advances only when the page has items, so a failed or throwing call retries
        // the same page next time.
        try {
            //请求列表数据
            int nextPage = fragment.pageNumber + 1;
            PagedList messagePageList = MessageRepository.fetchMessages(34, nextPage, 20);
            if (messagePageList != null && messagePageList.items != null && messagePageList.items.size() > 0) {
                fragment.pageNumber = nextPage;
            }
            // The page reaches the adapter's list on the main thread, together with its notify.
            AppContext.post(new MessagePageShowTask(this, messagePageList));
        } catch (Exception e) {
            Log.d("dev123", "loadData exception");
            e.printStackTrace();
        }
    }
}
