/*
 * Handles a tap on a message row. It first logs an analytics event for two message types. It then
 * runs the action of the item's first content with empty text and marks the item as acted on.
 */
package com.dalneno.videopaper.message;

import android.text.TextUtils;
import android.view.View;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageActionHelper;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageItemClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;

    MessageItemClickListener(MessageRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Only types 2048 and 8192 are logged: 8192 as event 25000206 "message_notice" and 2048 as
        // 25000205 "topic_recommend". Any other type skips analytics.
        if(item.type == 2048 || item.type == 8192) {
            if(item.type == 8192) {
                AnalyticsAgent.onEvent(AppContext.getContext(), 25000206, "message_notice");
            } else {
                AnalyticsAgent.onEvent(AppContext.getContext(), 25000205, "topic_recommend");
            }
        }
        if(item.contents != null && item.contents.size() > 0) {
            // Only the first content with an empty text is acted on; null contents, empty
            // contents or contents that all have a URL do nothing.
            for (MessageItem.MessageItemContent itemContent : item.contents) {
                if(TextUtils.isEmpty(itemContent.text)) {
                    MessageActionHelper.handleAction(adapter.context, itemContent.extra, item.topic);
                    // actionStatus is set to 1 before notifyDataSetChanged, so the redraw that
                    // follows shows the new status.
                    item.actionStatus = 1;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
