/*
 * Handles a tap on a tag sub-list item. It looks up the VideoItem at that adapter position and
 * opens PersonalCenterMainActivity for the item's author.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class TagSubListAuthorClickListener implements OnItemClickListener {

    final TagSubListActivity activity;

    TagSubListAuthorClickListener(TagSubListActivity tagSubListActivity) {
        activity = tagSubListActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        VideoItem item = activity.adapter.getItem(position);
        // If there is no item at the position, getItem returns null and the tap is ignored, so no
        // screen opens.
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), PersonalCenterMainActivity.class);
            // The author is passed under the "uid" key as the item's pandaUid.
            intent.putExtra("uid", item.pandaUid);
            ActivityJumpUtils.startActivity(view.getContext(), intent);
        }
    }
}
