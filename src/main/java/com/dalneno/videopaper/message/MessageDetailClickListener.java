package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.stats.model.MessageItem;

/**
 * 消息详情点击
 */
class MessageDetailClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final String url;
    final MessageItem message;

    MessageDetailClickListener(MessageRecyclerViewAdapter adapter, String url, MessageItem message) {
        this.adapter = adapter;
        this.url = url;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Logs the analytics event first, then opens the url of the message's payload in the web
        // view, titled with the message title.
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000207, "message_notice_detail");
        MessageWebViewActivity.launch(adapter.context, url, message.title);
    }
}
