package com.dalneno.videopaper.message;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;
import com.a.a.b.f.a_2;
import com.vellano.account.login.UserInfoActivity;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageAvatarLoadListener implements a_2 {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;
    final MessageItem item;

    MessageAvatarLoadListener(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder, MessageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void a(String s, View view) {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // A null bitmap always resets to the default header, whatever s is.
        if (bitmap == null) {
            holder.socialityUserIcon.setImageResource(R.drawable.message_user_header_default);
        } else {
            // A bitmap is shown only if s matches this item's avatarUrl; it is rounded with half
            // its width, e.g. 60 for 120 pixels.
            if (s.equals(item.avatarUrl)) {
                holder.socialityUserIcon.setImageBitmap(UserInfoActivity.getRoundedBitmap(bitmap, bitmap.getWidth() / 2));
            }
        }
    }

    @Override
    public void a(String s, View view, b_2 failReason) {
    }
}
