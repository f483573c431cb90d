/*
 * A view click listener that passes the follow item's extra payload, together with the adapter's
 * context, to MessageActionHelper.handleAction.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.videopaper.personalcenter.messagecenter.MessageActionHelper;
import com.dalneno.videopaper.stats.model.MessageItem;

class FollowActionClickListener implements View.OnClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem.MessageItemContent followItem;

    FollowActionClickListener(MessageRecyclerViewAdapter adapter, MessageItem.MessageItemContent followItem) {
        this.adapter = adapter;
        this.followItem = followItem;
    }

    @Override
    public void onClick(View v) {
        // Unlike FollowActionSpan, it leaves the message's followStatus unchanged and does not
        // refresh the adapter.
        MessageActionHelper.handleAction(adapter.context, followItem.extra);
    }
}
