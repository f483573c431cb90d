/*
 * A ClickableSpan for a follow link inside a message. It draws in the follow text color, and on
 * tap it runs the follow item's action, sets the message's followStatus to 1 and redraws the list.
 */
package com.dalneno.videopaper.message;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageActionHelper;
import com.dalneno.videopaper.stats.model.MessageItem;

/**
 * 关注点击
 */
class FollowActionSpan extends ClickableSpan {
    final MessageRecyclerViewAdapter adapter;
    final MessageItem.MessageItemContent followItem;
    final MessageItem message;

    FollowActionSpan(MessageRecyclerViewAdapter adapter, MessageItem.MessageItemContent followItem, MessageItem message) {
        this.adapter = adapter;
        this.followItem = followItem;
        this.message = message;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The underline from the base draw state is kept, unlike the dark and light spans.
        ds.setColor(adapter.context.getResources().getColor(R.color.message_follow_text_color));
    }

    @Override
    public void onClick(View widget) {
        MessageActionHelper.handleAction(adapter.context, followItem.extra);
        // followStatus is changed locally right away, and notifyDataSetChanged rebinds every row
        // so the change shows.
        message.followStatus = 1;
        adapter.notifyDataSetChanged();
    }
}
