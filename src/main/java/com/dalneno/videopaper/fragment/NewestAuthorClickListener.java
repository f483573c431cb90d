/*
 * Opens the personal center screen for the author of a tapped item in the newest list: the item is
 * fetched from the fragment's adapter by position and its pandaUid travels as the "uid" extra.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class NewestAuthorClickListener implements OnItemClickListener {
    final NewestFragment fragment;

    NewestAuthorClickListener(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        VideoItem item = (VideoItem) this.fragment.adapter.getItem(position);
        // A position that yields no item launches nothing.
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), PersonalCenterMainActivity.class);
            intent.putExtra("uid", item.pandaUid);
            ActivityJumpUtils.startActivity(view.getContext(), intent);
        }
    }
}
