/*
 * Link span for one message content part: clicking it runs the action described by the content's
 * extra JSON through MessageActionHelper, then sets the owning item's status to 1 and redraws the
 * whole list. The adapter supplies the Context used to start the action.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalneno.videopaper.stats.model.MessageItem;

class ActionLinkSpan extends ClickableSpan{

    final MessageCenterRecyclerViewAdapter adapter;
    final MessageItem.MessageItemContent message;
    final MessageItem item;

    ActionLinkSpan(MessageCenterRecyclerViewAdapter adapter, MessageItem.MessageItemContent message, MessageItem item) {
        this.adapter = adapter;
        this.message = message;
        this.item = item;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Only the color is replaced here; the underline from the base link styling stays, unlike
        // the other spans in this package.
        ds.setColor(Color.parseColor("#ff00aeff"));
    }

    @Override
    public void onClick(View widget) {
        MessageActionHelper.handleAction(
                adapter.context,
                message.extra
        );
        // The status is changed after the action starts and before the refresh, so the redraw
        // picks up this item's new state.
        item.status = 1;
        adapter.notifyDataSetChanged();  // 更新到已读状态，通知adapter刷新数据
    }
}
