/*
 * Item listener that ignores the parent, view and view type and passes only the tapped position,
 * with the gallery activity, to the static GalleryImageActivity.onPositionSelected.
 */
package com.dalneno.videopaper.activity;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.recyclerview.OnItemClickListener;

/**
 * GalleryImageActivity item 操作监听器
 */
class GalleryItemPositionListener implements OnItemClickListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryItemPositionListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        GalleryImageActivity.onPositionSelected(activity, position);
    }
}
