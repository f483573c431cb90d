/*
 * Opens PersonalCenterMainActivity with the tapped item's pandaUid as the uid extra. Null items
 * are ignored, and no network check is made before the activity starts.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class RecommentUserClickListener implements OnItemClickListener {
    final RecommentFragment fragment;

    RecommentUserClickListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int itemId) {
        VideoItem videoItem = (VideoItem) fragment.adapter.getItem(position);
        if (videoItem != null) {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), PersonalCenterMainActivity.class);
            intent.putExtra("uid", videoItem.pandaUid);
            ActivityJumpUtils.startActivity(view.getContext(), intent);
        }
    }
}
