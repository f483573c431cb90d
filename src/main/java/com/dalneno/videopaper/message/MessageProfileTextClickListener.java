/*
 * Opens the personal center of the message's user when the text view is clicked.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageProfileTextClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;

    MessageProfileTextClickListener(MessageRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens for a userId of 0. Every other value starts the personal center with the
        // adapter's context.
        if(item.userId != 0l) {
            PersonalCenterMainActivity.start(adapter.context, item.userId);
        }
    }
}
