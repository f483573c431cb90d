/*
 * Opens the personal center of the message's user when the name view is clicked.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageProfileNameClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;

    MessageProfileNameClickListener(MessageRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Clicks on a message whose userId is 0 are ignored. Any nonzero id, negative ones
        // included, is passed on to the activity.
        if(item.userId != 0l) {
            PersonalCenterMainActivity.start(adapter.context, item.userId);
        }
    }
}
