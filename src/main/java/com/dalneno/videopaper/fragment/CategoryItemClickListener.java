/*
 * Opens the video list for a tapped category item, and refuses with a short toast when no network
 * is available.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class CategoryItemClickListener implements OnItemClickListener {
    final CategoryContentFragment fragment;

    CategoryItemClickListener(CategoryContentFragment categoryContentFragment) {
        fragment = categoryContentFragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int itemId) {
        if (!DeviceUtils.isNetworkAvailable(fragment.getContext())) {
            Toast.makeText(fragment.getContext(), R.string.net_break_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // A null item is ignored without any feedback.
        VideoItem videoItem = (VideoItem) fragment.adapter.getItem(position);
        if (videoItem != null) {
            // The raw adapter position goes through adjustPosition with pageOffset, so the router
            // receives that adjusted index together with the full adapter list and the fragment's
            // tagType.
            position = fragment.adjustPosition(position, fragment.pageOffset);
            VideoPaperRouter.openVideoListAt(videoItem.type, videoItem.name,
                    videoItem.videoUrl, videoItem.thumbUrl, videoItem.id, fragment.adapter.getItems(),
                    videoItem, position, fragment.tagType);
        }
    }
}
