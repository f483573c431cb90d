/*
 * Receives a finished thumbnail path and pushes it into the matching visible row: it finds the row
 * view by tag in the adapter's RecyclerView, stores the path on the row's VideoItem and asks the
 * adapter to rebind that position.
 */
package com.dalneno.videopaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;

/**
 * 设置缩略图
 */
class GalleryImageListener implements GalleryImageAdapter.ThumbnailCallback {
    final GalleryImageAdapter adapter;

    GalleryImageListener(GalleryImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onThumbnailReady(String tag, String path) {
        RecyclerView recyclerView = adapter.recyclerView;
        if (null != recyclerView) {
            // findViewWithTag only searches views currently attached to the RecyclerView, so a
            // path for a row scrolled off screen is dropped here.
            View itemView = recyclerView.findViewWithTag(tag);
            if (null != itemView) {
                int position = recyclerView.getChildAdapterPosition(itemView);
                BaseRecyclerViewHolder holder =
                        (BaseRecyclerViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (position != -1) {
                    VideoItem item = (VideoItem) holder.getTag();
                    if (null != item) {
                        item.thumbUrl = path;
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
