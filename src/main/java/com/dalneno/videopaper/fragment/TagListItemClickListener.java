/*
 * Opens the video list for a tapped tag list item, passing the adapter's items, the tapped item
 * and the fragment's tagType. With no network it only shows a toast.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class TagListItemClickListener implements OnItemClickListener {

    final TagListFragment fragment;

    TagListItemClickListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int position, int itemType) {
        // The network is checked before the item is looked up, so offline taps never reach the
        // adapter.
        if (DeviceUtils.isNetworkAvailable(parent.getContext())) {
            VideoItem videoItem = fragment.adapter.getItem(position);
            // Null items are ignored without any message.
            if (videoItem != null) {
                VideoPaperRouter.openVideoList(videoItem.type, videoItem.id, videoItem.title, videoItem.cover, videoItem.path, fragment.adapter.getItems(), videoItem, fragment.tagType);
            }
        } else {
            ToastUtils.showToast(R.string.personal_center_no_network);
        }
    }
}
