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
        // pageNumber advances before the request, so an empty or throwing call still moves to the
        // next page.
        try {
            //请求列表数据
            PagedList messagePageList = MessageRepository.fetchMessages(34, ++fragment.pageNumber, 20);
            // The page reaches the adapter's list on the main thread, together with its notify.
            AppContext.post(new MessagePageShowTask(this, messagePageList));
        } catch (Exception e) {
            Log.d("dev123", "loadData exception");
            e.printStackTrace();
        }
    }
}
