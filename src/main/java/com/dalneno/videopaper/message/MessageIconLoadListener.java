/*
 * Puts a loaded topic or system image into a message row's icon view as a rounded bitmap. When a
 * completed load yields no bitmap, the fallback depends on the item's type. Started, failed and
 * cancelled callbacks do nothing, so a failed load leaves the view unchanged.
 */
package com.dalneno.videopaper.message;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageIconLoadListener implements ImageLoadingListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;
    final MessageItem item;

    MessageIconLoadListener(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder, MessageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap == null) {
            // Type 8192 gets the system message icon and every other type gets the topic
            // placeholder; e.g. a type 2048 item with a null bitmap shows message_topic_default.
            holder.socialityUserIcon.setImageResource(item.type == 8192 ? R.drawable.message_center_system_message_icon : R.drawable.message_topic_default);
        } else {
            // Only a bitmap for this item's imageUrl is shown, rounded with half its width, e.g. 60
            // for 120 pixels.
            if (s.equals(item.imageUrl)) {
                holder.socialityUserIcon.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap, bitmap.getWidth() / 2));
            }
        }
    }

    /**
     * No fallback is set on failure; only a null bitmap on completion triggers one.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
