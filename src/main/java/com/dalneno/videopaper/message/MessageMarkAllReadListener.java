/*
 * Click handler that runs the action of each content with empty text in the captured message,
 * passing a null topic and true.
 */
package com.dalneno.videopaper.message;

import android.text.TextUtils;
import android.view.View;

import com.dalneno.videopaper.personalcenter.messagecenter.MessageActionHelper;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageMarkAllReadListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;

    MessageMarkAllReadListener(MessageRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Handles every content with an empty text, not only the first; contents must be
        // non-null here.
        for (MessageItem.MessageItemContent itemContent : item.contents) {
            if(TextUtils.isEmpty(itemContent.text)) {
                // Unlike the row click, this neither sets actionStatus nor notifies the adapter,
                // so nothing here redraws the list.
                MessageActionHelper.handleAction(adapter.context, itemContent.extra, null, true);
            }
        }
    }
}
