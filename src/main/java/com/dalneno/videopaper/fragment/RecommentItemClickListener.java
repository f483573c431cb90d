/*
 * Routes a tap in the recommend list. Type 10 ads go to handleAdClick, and other videos log the
 * recommend click event and open the player list at the tapped item. Without a network it shows a
 * toast and stops.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.VideoSource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class RecommentItemClickListener implements OnItemClickListener {
    final RecommentFragment fragment;

    RecommentItemClickListener(RecommentFragment reFragment) {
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
            if (videoItem.type == 10) {
                RecommentFragment.handleAdClick(position, fragment.adapter, videoItem);
            } else {
                AnalyticsAgent.onEvent(view.getContext(), 11001008, "tj");
                VideoPaperRouter.openVideoListAt(videoItem.type, videoItem.name, videoItem.videoUrl, videoItem.thumbUrl,
                        videoItem.id, fragment.getFilteredItems(), videoItem,
                        fragment.offsetPosition(position, fragment.lastPage),
                        VideoSource.RECOMMEND);
            }
        }
    }
}
