/*
 * Opens PersonalCenterMainActivity for the author of a tapped HottestFragment item, passing the
 * item's pandaUid under the "uid" extra.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class HottestUserFaceClickListener implements OnItemClickListener {
    final HottestFragment fragment;

    HottestUserFaceClickListener(HottestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int order, int viewType) {
        VideoItem videoItem = (VideoItem) fragment.adapter.getItem(order);
        // No network check is made here. A null item at the tapped position makes the tap do
        // nothing.
        if (videoItem != null) {
            Intent intent = new Intent();
            // The tapped view's context starts the activity, so no new-task flag is set.
            intent.setClass(view.getContext(), PersonalCenterMainActivity.class);
            intent.putExtra("uid", videoItem.pandaUid);
            ActivityJumpUtils.startActivity(view.getContext(), intent);
        }
    }
}
