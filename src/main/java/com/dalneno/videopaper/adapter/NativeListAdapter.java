/*
 * Lists video entries in one background pass: a fixed entry row first, then the cloud ResourcePage
 * items from VideoMediaHelper.listCloudVideos, then the local VideoItem items from
 * VideoMediaHelper.listVideos. onBindItem tells rows apart by the "-100" title marker and by
 * runtime type. It binds a placeholder image for the entry row, a thumbnail with an mm:ss length
 * for videos, and a series badge for pages.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.Resource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.model.ResourcePage;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NativeListAdapter extends EnhanceRecyclerAdapter<Resource> {

    public NativeListAdapter(Context context, int pageSize) {
        super(context, pageSize);
        // Field initializers run before this constructor body, so timeFormat already exists here.
        // UTC keeps the length free of the device's offset: in a +05:30 zone, 65 seconds would
        // otherwise format as 31:05 instead of 01:05.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        Resource item = getItem(position);
        // The entry row's label is in its cover field; a video's title is its title.
        holder.setText2(R.id.tv_video_title, "-100".equals(item.title) ? item.cover : item.title);
        if ("-100".equals(item.title)) {
            holder.setVisibility(R.id.iv_video_mask, View.GONE);
            holder.setImageRes(R.id.iv_video_thumb, R.drawable.bg_local_placehold);
            holder.setVisibility(R.id.tv_video_footnote, View.GONE);
            holder.setVisibility(R.id.iv_series_badge, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_video_mask, View.VISIBLE);
            // VideoItem rows load their thumbUri; any other resource uses its description field as
            // the image address.
            holder.setImageUrl(R.id.iv_video_thumb, item instanceof VideoItem ? ((VideoItem) item).thumbUri : item.description,
                    ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
            if (item instanceof VideoItem) {
                final VideoItem video = (VideoItem) item;
                // The video's length in seconds; only minutes and seconds are formatted, so hours
                // are dropped: 3,725 s shows as 02:05.
                holder.setText2(R.id.tv_video_footnote, timeFormat.format(new Date(video.time * 1000L)));
                holder.setVisibility(R.id.tv_video_footnote, View.VISIBLE);
                holder.setVisibility(R.id.iv_series_badge, View.GONE);
            } else if (item instanceof ResourcePage) {
                holder.setText2(R.id.tv_video_footnote, context.getString(R.string.day_to_day));
                holder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
                holder.setVisibility(R.id.tv_video_footnote, View.GONE);
            }

        }
    }

    @Override
    protected PagedList<Resource> loadInBackground(Bundle args) {
        List<ResourcePage> pages = VideoMediaHelper.listCloudVideos(AppContext.getContext());
        List<VideoItem> videos = VideoMediaHelper.listVideos(AppContext.getContext());
        PagedList<Resource> pl = new PagedList<>();
        pl.getPageState().setResultCode(0);

        // 本机视频入口项
        VideoItem locationItem = new VideoItem();
        // "-100" is the title onBindItem checks to recognize this row, whose label text goes in
        // cover.
        locationItem.title = "-100";
        locationItem.description = ImageDownloader.Scheme.DRAWABLE.wrap("2130837633");
        locationItem.coverUrl = "";
        locationItem.cover = context.getString(R.string.local_machine_video);
        // Added before either list, so the entry row sits at position 0 on every load.
        pl.items.add(locationItem);
        if (pages != null && !pages.isEmpty()) {
            pl.items.addAll(pages);
        }

        if (videos != null && !videos.isEmpty()) {
            pl.items.addAll(videos);
        }
        return pl;
    }
}
