/*
 * Click listener that opens the personal center of the message's sender, using the adapter's
 * Context.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.stats.model.MessageItem;

class UserAvatarClickListener implements View.OnClickListener {

    final MessageCenterRecyclerViewAdapter adapter;
    final MessageItem item;

    UserAvatarClickListener(MessageCenterRecyclerViewAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A userId of 0 skips the launch, so items without a sender id do nothing on click.
        if (item.userId != 0) {
            PersonalCenterMainActivity.start(adapter.context, item.userId);
        }
    }
}
