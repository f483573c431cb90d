package com.dalneno.videopaper.message;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;
import com.a.a.b.f.a_2;
import com.vellano.account.login.UserInfoActivity;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageIconLoadListener implements a_2 {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;
    final MessageItem item;

    MessageIconLoadListener(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder, MessageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void a(String s, View view) {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        if (bitmap == null) {
            // Type 8192 falls back to the system message icon, all other types to the topic
            // default.
            holder.socialityUserIcon.setImageResource(item.type == 8192 ? R.drawable.message_center_system_message_icon : R.drawable.message_topic_default);
        } else {
            // Only a bitmap for this item's iconUrl is shown, rounded with half its width, e.g. 60
            // for 120 pixels.
            if (s.equals(item.iconUrl)) {
                holder.socialityUserIcon.setImageBitmap(UserInfoActivity.getRoundedBitmap(bitmap, bitmap.getWidth() / 2));
            }
        }
    }

    @Override
    public void a(String s, View view, b_2 failReason) {
    }
}
