/*
 * Shows a loaded avatar in a message row's user icon as a rounded bitmap. If a completed load
 * yields no bitmap, the default header drawable is shown instead. The row's holder and item are
 * captured when the listener is built, and only the completion callback does any work.
 */
package com.dalneno.videopaper.message;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageAvatarLoadListener implements ImageLoadingListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;
    final MessageItem item;

    MessageAvatarLoadListener(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder, MessageItem item) {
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
            holder.socialityUserIcon.setImageResource(R.drawable.message_user_header_default);
        } else {
            // A bitmap whose URI differs from the captured item's avatarUrl is dropped, and the
            // icon stays as it is.
            if (s.equals(item.avatarUrl)) {
                // The radius is half the bitmap width, e.g. 50 for a 100-pixel-wide bitmap.
                holder.socialityUserIcon.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap, bitmap.getWidth() / 2));
            }
        }
    }

    /**
     * A failed load changes nothing. The default drawable is set only when a completed load
     * returns a null bitmap.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
