/*
 * Second step of thumbnail loading, posted by ThumbnailLoadTask with the resolved URI: it records
 * the URI on the item and displays it in the ImageView the album adapter has registered for the
 * item's path, if one is registered.
 */
package com.dalneno.videopaper.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示加载的缩略图
 *
 */
class ThumbnailDisplayTask implements Runnable {
    final ThumbnailLoadTask loader;
    final String path;

    ThumbnailDisplayTask(ThumbnailLoadTask loader, String path) {
        this.loader = loader;
        this.path = path;
    }

    @Override
    public void run() {
        loader.item.thumbUri = path;
        ImageView thumbView = loader.adapter.thumbViews.get(loader.item.path);
        if (null != thumbView) {
            ImageLoader.getInstance().displayImage(path, thumbView);
        }
    }
}
