/*
 * Routes a tap on a HotFragment cell to one of three places, and only when a network is available.
 * Items of type 10 go to the fragment's handleAdClick. Items with topicFlag 1 open
 * TopicListActivity in a new task. Every other item logs an analytics event and opens the player
 * through VideoPaperRouter. Without a network a toast is shown and the adapter is never read.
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

class HotItemClickListener implements OnItemClickListener {

    final HotFragment fragment;

    HotItemClickListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int order, int type) {
        if (DeviceUtils.isNetworkAvailable(parent.getContext())) {
            VideoItem item = (VideoItem) fragment.adapter.getItem(order);

            // A null item at the tapped position ends the tap silently.
            if (null != item) {
                // Type is checked before topicFlag, so an item of type 10 never opens a topic
                // list, whatever its flag.
                if (item.type == 10) {
                    fragment.handleAdClick(order, item);
                } else if (item.topicFlag == 1) {
                    Intent intent = new Intent();
                    intent.setClass(AppContext.getContext(), TopicListActivity.class);
                    intent.putExtra("extra_tag_name", item.title);
                    intent.putExtra("extra_tag_id", item.id);
                    // The intent is started from the application context, which has no task, so
                    // the new-task flag is needed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
                } else {
                    AnalyticsAgent.onEvent(view.getContext(), 11001008, "fx");
                    // The player gets the fragment's filtered list and a position from
                    // adjustPosition, not the raw adapter order.
                    VideoPaperRouter.openVideoListAt(item.type, item.title, item.videoUrl, item.coverUrl, item.id, fragment.getFilteredItems(), item, fragment.adjustPosition(order, fragment.adStartIndex), VideoSource.HOT);
                }
            }
        } else {
            ToastUtils.showToast(R.string.personal_center_no_network);
        }
    }
}
