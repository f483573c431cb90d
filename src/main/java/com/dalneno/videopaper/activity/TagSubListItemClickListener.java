/*
 * Opens the video list for a tapped item. It passes the item's type, thumbnail, identifier, MD5
 * and id, the adapter's whole item list, the item itself and the activity's tagType to
 * VideoPaperRouter.openVideoList.
 */
package com.dalneno.videopaper.activity;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class TagSubListItemClickListener implements OnItemClickListener {

    final TagSubListActivity activity;

    TagSubListItemClickListener(TagSubListActivity tagSubListActivity) {
        activity = tagSubListActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        VideoItem item = activity.adapter.getItem(position);
        // If the position has no item, the tap is ignored.
        if (item != null) {
            VideoPaperRouter.openVideoList(((VideoItem) item).type, ((VideoItem) item).videoThumb
                    , ((VideoItem) item).identifier, ((VideoItem) item).videoMd5, ((VideoItem) item).videoId
                    , activity.adapter.getItems(), ((VideoItem) item), activity.tagType);
        }
    }
}
