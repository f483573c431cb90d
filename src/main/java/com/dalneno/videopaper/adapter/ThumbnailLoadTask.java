/*
 * First step of thumbnail loading: it resolves a thumbnail URI from the item's resId and path,
 * then posts a ThumbnailDisplayTask with it through AppContext.post; a null URI ends the chain
 * with no display task.
 */
package com.dalneno.videopaper.adapter;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.player.VideoMediaHelper;

/**
 * 加载缩略图
 */
class ThumbnailLoadTask implements Runnable {
    final GalleryAlbumAdapter adapter;
    final VideoItem item;

    ThumbnailLoadTask(GalleryAlbumAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        String picUri = VideoMediaHelper.getThumbnailUri(AppContext.getContext(), item.resId, item.path);
        if (null != picUri) {
            AppContext.post(new ThumbnailDisplayTask(this, picUri));
        }
    }
}
