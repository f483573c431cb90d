/*
 * Lists local video albums, led by a synthetic "all" entry whose albumId is -1. loadInBackground
 * builds the whole list as one page from the media helper. When an album row has no thumbnail URL,
 * binding stores its ImageView in a weak map keyed by the album's localPath and runs a thumbnail
 * task on TaskExecutor.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.VideoMediaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class GalleryAlbumAdapter extends EnhanceRecyclerAdapter<VideoItem> {
    /**
     * The keys are held weakly and the ImageViews strongly. An entry goes away only once its path
     * string is no longer referenced elsewhere. Binding another row with the same path replaces
     * the stored view.
     */
    WeakHashMap<String, ImageView> thumbViews = new WeakHashMap<>();
    private VideoItem allItem;

    public GalleryAlbumAdapter(Context context, int resId) {
        super(context, resId);
        // Built once and reused on each load, so the same object is always the first row.
        allItem = new VideoItem();
        allItem.albumId = -1;
        allItem.title = context.getString(R.string.all);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        VideoItem item = getItem(position);
        if (item != null) {
            // INVISIBLE, unlike GONE, keeps the thumbnail's space, so the "all" title lines up
            // with the album titles.
            if (item.albumId == -1) {
                holder.setVisibility(R.id.iv_gallery_album_thumb, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.iv_gallery_album_thumb, View.VISIBLE);
                holder.setImageUrl(R.id.iv_gallery_album_thumb, item.thumbUrl, ImageOptions.VIDEO_ROUNDED_OPTIONS);
                // The URL is set first, even when it is empty, and then a missing URL falls back
                // to loading a thumbnail from the album's video.
                if (TextUtils.isEmpty(item.thumbUrl)) {
                    ImageView thumbView = (ImageView) holder.findView(R.id.iv_gallery_album_thumb);
                    loadThumb(thumbView, item);
                }
            }
            holder.setText2(R.id.tv_gallery_album_title, item.title);
        }
    }

    private void loadThumb(ImageView thumbView, VideoItem video) {
        thumbViews.put(video.localPath, thumbView);
        ThumbnailLoadTask task = new ThumbnailLoadTask(this, video);
        TaskExecutor.execute(task);
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle args) {
        PagedList<VideoItem> list = new PagedList<VideoItem>();
        List<VideoItem> items = new ArrayList<VideoItem>();
        items.add(allItem);
        List<VideoItem> albums = VideoMediaHelper.listVideoBuckets(AppContext.getContext(), true, false);
        // A null album list still gives a result holding only the "all" entry.
        list.getPageState().setResultCode(0);
        if (albums != null) {
            items.addAll(albums);
        }
        list.items.addAll(items);
        return list;
    }

    /**
     * The first row (the synthetic "all" entry) acts as the list's header. No base adapter asks
     * for this.
     */
    public boolean hasHeader() {
        return true;
    }

}
