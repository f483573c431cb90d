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
    final String title;
    final MessageItem message;

    MessageDetailClickListener(MessageRecyclerViewAdapter adapter, String title, MessageItem message) {
        this.adapter = adapter;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Logs the analytics event first, then opens the message url in the web view under the
        // given title.
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000207, "message_notice_detail");
        MessageWebViewActivity.launch(adapter.context, title, message.url);
    }
}
