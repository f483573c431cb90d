/*
 * Routes a tap in the discover list. Ads go to the fragment's ad handler, topic items open the
 * topic list, and other videos open in the player list built from the fragment's filtered items.
 * Without a network it shows a toast and stops.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.VideoSource;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.TopicListActivity;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class RecommendItemClickListener implements OnItemClickListener {
    final RecommentFragment fragment;

    RecommendItemClickListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int itemId) {
        if (!DeviceUtils.isNetworkAvailable(parent.getContext())) {
            ToastUtils.showToast(R.string.personal_center_no_network);
            return;
        }
        VideoItem videoItem = (VideoItem) fragment.adapter.getItem(position);
        if (videoItem != null) {
            // Type 10 items are passed to handleAdClick with the position and adapter, and no
            // analytics event is sent for them here.
            if (videoItem.type == 10) {
                RecommentFragment.handleAdClick(position, fragment.adapter, videoItem);
            } else {
                // topicFlag 1 opens TopicListActivity with the item's name and id, and
                // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application context
                // rather than an activity.
                if (videoItem.topicFlag == 1) {
                    Intent intent = new Intent();
                    intent.setClass(AppContext.getContext(), TopicListActivity.class);
                    intent.putExtra("extra_tag_name", videoItem.name);
                    intent.putExtra("extra_tag_id", videoItem.id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
                } else {
                    AnalyticsAgent.onEvent(view.getContext(), 11001008, "fx");
                    // Unlike RecommentItemClickListener, this uses openVideoList with no start
                    // position and tags the source as DISCOVER.
                    VideoPaperRouter.openVideoList(videoItem.type, videoItem.name, videoItem.videoUrl, videoItem.thumbUrl,
                            videoItem.id, fragment.getFilteredItems(), videoItem, VideoSource.DISCOVER);
                }
            }
        }
    }
}
