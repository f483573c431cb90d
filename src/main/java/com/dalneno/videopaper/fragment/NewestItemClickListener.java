/*
 * Opens the video list for a tapped item in the newest list, passing the item's fields, the
 * fragment's visible items and the newest analytics source. Unlike the latest list there is no ad
 * or topic branch and no position adjustment.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsSource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class NewestItemClickListener implements OnItemClickListener {
    final NewestFragment fragment;

    NewestItemClickListener(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        // With no network the item is never read and only the no-network toast shows; a null item
        // returns silently.
        if (DeviceUtils.isNetworkAvailable(parent.getContext())) {
            VideoItem item = (VideoItem) this.fragment.adapter.getItem(position);
            if (item != null) {
                VideoPaperRouter.openVideoList(item.type, item.name, item.thumbUrl, item.videoUrl, item.id, fragment.getVisibleItems(), item, AnalyticsSource.SOURCE_NEWEST);
                return;
            }
            return;
        }
        ToastUtils.showToast((int) R.string.personal_center_no_network);
    }
}
