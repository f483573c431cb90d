/*
 * Opens the personal center of the message's user when the avatar is clicked.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageProfileAvatarClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem item;

    MessageProfileAvatarClickListener(MessageRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A userId of 0 means no user, so the click does nothing. Any other id, negative ones
        // included, starts the activity with that id.
        if(item.userId != 0l) {
            PersonalCenterMainActivity.start(adapter.context, item.userId);
        }
    }
}
