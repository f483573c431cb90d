/*
 * Click listener for a whole message row: it finds the first content part with empty text, runs
 * that part's extra action, sets the item's status to 1 and redraws the list.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.text.TextUtils;
import android.view.View;

import com.dalneno.videopaper.stats.model.MessageItem;

class UnreadItemClickListener implements View.OnClickListener {

    final MessageCenterRecyclerViewAdapter adapter;
    final MessageItem item;

    UnreadItemClickListener(MessageCenterRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the first match is used; if no part has empty text, the click does nothing and the
        // status stays as it was.
        for (MessageItem.MessageItemContent child : item.contents) {
            if (TextUtils.isEmpty(child.text)) {  // 空内容的消息中包含actionLink
                MessageActionHelper.handleAction(adapter.context, child.extra);
                item.status = 1;
                adapter.notifyDataSetChanged();

                break;
            }
        }
    }
}
