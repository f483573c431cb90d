/*
 * Image loader callback that puts a message sender's avatar into a view holder's icon view,
 * cropped round. Only completion is handled; start, failure and cancel leave the icon as it is.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

class AvatarLoadListener implements ImageLoadingListener {

    final MessageCenterRecyclerViewAdapter adapter;
    final MessageCenterRecyclerViewAdapter.MessageCenterViewHolder holder;
    final MessageItem item;

    AvatarLoadListener(MessageCenterRecyclerViewAdapter adapter, MessageCenterRecyclerViewAdapter.MessageCenterViewHolder holder, MessageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load with no bitmap falls back to the bundled default user icon.
        if (loadedImage == null) {
            holder.userIconView.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
        } else if (imageUri.equals(item.avatarUrl)) {
            // The radius is half the width, e.g. a bitmap 96 pixels wide is rounded with radius
            // 48.
            loadedImage = BitmapUtils.toRoundBitmap(loadedImage, loadedImage.getWidth() / 2);
            holder.userIconView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
