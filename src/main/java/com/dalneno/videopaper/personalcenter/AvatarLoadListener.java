/*
 * Image-loader listener for one follower row's avatar. It holds that row's view holder and record,
 * and it acts only when a load completes; start, failure and cancel are left to the loader's own
 * display options.
 */
package com.dalneno.videopaper.personalcenter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

class AvatarLoadListener implements ImageLoadingListener {

    final FollowerListAdapter adapter;
    final FollowerListAdapter.ViewHolder holder;
    final EventRecord item;

    AvatarLoadListener(FollowerListAdapter adapter, FollowerListAdapter.ViewHolder holder, EventRecord item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // A completed load that has no bitmap falls back to the default user icon.
        if (loadedImage == null) {
            holder.avatar.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
        } else if (imageUri.equals(item.eventName)) {
            holder.avatar.setImageBitmap(BitmapUtils.toRoundBitmap(loadedImage, loadedImage.getWidth() / 2));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
