/*
 * Turns a row tap into a VideoPaperRouter.openVideoList call, fed with the activity's copied
 * record items and the item at the tapped position.
 */
package com.dalneno.videopaper.activity;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

import java.util.List;

/**
 * A tap on a reward record opens the rewarded videos in the detail pager, starting at that row.
 */
class MyRewardRecordItemClickListener implements OnItemClickListener {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordItemClickListener(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        List<VideoItem> videos = activity.copyRewardItems();
        // Positions outside the copied list, e.g. -1 or an index past the end after the list
        // shrank, are ignored instead of throwing from get.
        if (position >= 0 && position < videos.size()) {
            VideoPaperRouter.openVideoList(0, null, null, null, null, videos, videos.get(position), 0);
        }
    }
}
