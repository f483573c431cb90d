/*
 * Routes a tap on a latest-list item to one of three destinations, and only when a network
 * connection is available. Ads (type 10) go back to the fragment, topic items (topicFlag 1) open
 * the topic list screen, and everything else records an analytics event and opens the video list
 * at the tapped entry.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.AnalyticsSource;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.TopicListActivity;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class LatestItemClickListener implements OnItemClickListener {
    final LatestFragment fragment;

    LatestItemClickListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        // Without a network the item is never looked up; the else branch only shows a toast.
        if (DeviceUtils.isNetworkAvailable(parent.getContext())) {
            VideoItem item = (VideoItem) fragment.adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.type == 10) {
                fragment.onAdItemClick(position, item);
            } else if (item.topicFlag == 1) {
                Intent intent = new Intent();
                // Starting an activity from the application context, as here, needs
                // FLAG_ACTIVITY_NEW_TASK, which is added below.
                intent.setClass(AppContext.getContext(), TopicListActivity.class);
                intent.putExtra("extra_tag_name", item.name);
                intent.putExtra("extra_tag_id", item.id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
            } else {
                AnalyticsAgent.onEvent(view.getContext(), 11001008, "fx");
                // The router receives the fragment's visible items and a position adjusted by the
                // fragment's itemOffset rather than the raw adapter position.
                VideoPaperRouter.openVideoListAt(
                        item.type,
                        item.name,
                        item.thumbUrl,
                        item.videoUrl,
                        item.id,
                        fragment.getVisibleItems(),
                        item,
                        fragment.adjustPosition(position, fragment.itemOffset),
                        AnalyticsSource.SOURCE_LATEST);
            }
        } else {
            ToastUtils.showToast(R.string.personal_center_no_network);
        }
    }
}
