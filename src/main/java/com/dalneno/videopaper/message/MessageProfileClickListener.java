/*
 * Click handler that starts the personal center activity for the captured message's user.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageProfileClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;

    MessageProfileClickListener(MessageRecyclerViewAdapter adapter, MessageItem messageItem) {
        this.adapter = adapter;
        this.item = messageItem;
    }

    @Override
    public void onClick(View view) {
        // The check is against 0 only. A message whose userId is 0 ignores the click, and every
        // nonzero id opens the profile.
        if (item.userId != 0l) {
            PersonalCenterMainActivity.start(adapter.context, item.userId);
        }
    }
}
