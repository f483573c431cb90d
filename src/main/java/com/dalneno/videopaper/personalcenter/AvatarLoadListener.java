package com.dalneno.videopaper.personalcenter;

import android.graphics.Bitmap;
import android.view.View;

import com.vellano.account.login.UserInfoActivity;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

/**
 * Only the callback that receives a bitmap acts.
 */
class AvatarLoadListener implements com.a.a.b.f.a_2 {

    final FollowerListAdapter adapter;
    final FollowerListAdapter.ViewHolder holder;
    final EventRecord item;

    AvatarLoadListener(FollowerListAdapter adapter, FollowerListAdapter.ViewHolder holder, EventRecord item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b_2 failReason) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {

        // A null bitmap falls back to the default avatar.
        if (loadedImage == null) {
            holder.avatar.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
        } else if (imageUri.equals(item.eventName)) {
            holder.avatar.setImageBitmap(UserInfoActivity.toRoundBitmap(loadedImage, loadedImage.getWidth() / 2));
        }
    }

}
