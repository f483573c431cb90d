/*
 * Opens the player for a tapped HottestFragment item by handing VideoPaperRouter the item's
 * fields, the fragment's visible items and the HOTTEST source. Without a network a toast is shown
 * and the adapter is not read. A null item ends the tap silently.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.VideoSource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class HottestItemClickListener implements OnItemClickListener{
    final HottestFragment fragment;

    HottestItemClickListener(HottestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int order, int type) {
        if (DeviceUtils.isNetworkAvailable(parent.getContext())) {
            VideoItem item = (VideoItem) fragment.adapter.getItem(order);
            if (null != item) {
                // Unlike the hot list, no start position is passed, and there is no branch for ads
                // or topics.
                VideoPaperRouter.openVideoList(item.type, item.title, item.videoUrl, item.coverUrl, item.id, fragment.getVisibleItems(), item, VideoSource.HOTTEST);
            }
        } else {
            ToastUtils.showToast(R.string.personal_center_no_network);
        }
    }
}
