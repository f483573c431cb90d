/*
 * Lists local videos twelve per page, binding each row's thumbnail, title, duration footnote and
 * series badge. loadInBackground reads a page through VideoMediaHelper and asks it for a thumbnail
 * URI for every video whose thumbUrl is null, so that work happens off the main thread before rows
 * are bound.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.VideoMediaHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LocalListAdapter extends EnhanceRecyclerAdapter<VideoItem> {


    /**
     * Minutes and seconds of the duration in milliseconds, e.g. 61000 gives 01:01.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    public LocalListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId, true);
        // durations are formatted as a time of day, so the local offset must not shift them
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Each page request asks the helper for twelve videos.
        setPageSize(12);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        VideoItem item = getItem(position);
        holder.setImageUrl(R.id.iv_video_thumb, item.thumbUrl);
        holder.setText2(R.id.tv_video_title, item.title);
        holder.setVisibility(R.id.tv_video_footnote, View.VISIBLE);
        holder.setText2(R.id.tv_video_footnote, timeFormat.format(new Date(item.duration)));
        //是否显示合集图标
        if(item.type == 2){
            holder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_series_badge, View.GONE);
        }
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle loadArgs) {
        try {
            List<VideoItem> localList = VideoMediaHelper.listVideoPage(AppContext.getContext(), page, pageSize);
            PagedList<VideoItem> result = new PagedList<>();
            // The page counts as a success even when empty; only an exception yields null.
            result.getPageState().setResultCode(0);
            if (localList != null && !localList.isEmpty()) {
                // Videos without a cached thumbnail get the media store's or one made from a frame.
                for (VideoItem video : localList) {
                    if (video.thumbUrl == null) {
                        video.thumbUrl = VideoMediaHelper.getThumbnailUri(AppContext.getContext(), video.id, video.path);
                    }
                }
                result.items.addAll(localList);
            }
            return result;
        }catch (Exception e){
          e.printStackTrace();
        }
        return null;
    }
}
