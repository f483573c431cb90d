/*
 * Lists the videos for a set of tags or, when the extras mark it as a star list, the star videos
 * from MessageRepository. It has no duplicate filter and no handleResult of its own. refresh calls
 * the base refresh and then clears the scan counts that onEvent collects and onBindItem adds to
 * each favor count. Every row is bound as a normal video with the praise counter shown.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.stats.MessageRepository;

import java.util.HashMap;

public class TagSubListAdapter extends EnhanceRecyclerAdapter<VideoItem> implements EventListener {

    private HashMap<String, Long> voteDeltas;
    private HashMap<String, Long> scanCounts;

    public TagSubListAdapter(Context context, int pageSize) {
        super(context, pageSize, true);
        voteDeltas = new HashMap<>();
        scanCounts = new HashMap<>();
        EventManager.getInstance().register("event_submit_scan_count", this);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // There is no ad or series branch here; every row shows its title, avatar, name,
        // description and praise counter.
        VideoItem videoItem = getItem(position);
        holder.setImageUrl(R.id.iv_video_thumb, videoItem.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);

        holder.setText2(R.id.tv_video_title, videoItem.title);
        holder.setImageUrl(R.id.iv_user_face, videoItem.userFaceUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
        holder.setText2(R.id.tv_user_name, videoItem.userName);
        holder.setVisibility(R.id.tv_video_desc, View.VISIBLE);
        holder.setText2(R.id.tv_video_desc, videoItem.description);

        // Local scans are added to the server count; for example, a favorCount of 7 with 1 scan
        // shows 8.
        Long count = scanCounts.get(videoItem.resId);
        if (count == null) {
            count = 0L;
        }

        long num = videoItem.favorCount + count;
        // Clamped so a negative sum displays as 0.
        if (num < 0) {
            num = 0;
        }

        holder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(num));
        holder.setVisibility(R.id.container_praise, View.VISIBLE);
    }

    @Override
    public void refresh(Bundle extras) {
        super.refresh(extras);
        // Cleared after the base refresh, so scans counted for the old list are not added to the
        // reloaded rows.
        scanCounts.clear();
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle extras) {
        PagedList<VideoItem> pagedList = null;

        if (extras != null) {
            String tagIds = extras.getString("extra_tag_ids", null);
            extras.getString("extra_tag_name", null);
            boolean isStarsList = extras.getBoolean("extra_tag_stars_list", false);
            // Empty or missing tag ids return null without any request.
            if (!TextUtils.isEmpty(tagIds)) {
                if (isStarsList) {
                    PageInfo pageInfo = new PageInfo();
                    // The star list uses its own PageInfo with a page size of 20 instead of this
                    // adapter's page and pageSize. It parses tagIds as a single integer, so a
                    // non-numeric value throws NumberFormatException.
                    pageInfo.pageSize = 20;
                    pagedList = MessageRepository.loadStarVideos(pageInfo, Integer.parseInt(tagIds));
                } else {
                    // The regular path pages by the comma-free or combined tag id string exactly
                    // as passed in the extras.
                    pagedList = VideoPaperApi.loadResourcesByTags(tagIds, page, pageSize);
                }
            }
        }
        return pagedList;
    }

    @Override
    public void onEvent(String featureName, Bundle bundle) {
        if ("event_upvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                // Overwrites with +1 instead of adding to a previous value.
                voteDeltas.put(videoid, +1L);
            }

            notifyDataSetChanged();
        } else if ("event_unupvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                voteDeltas.put(videoid, -1L);
            }

            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(featureName) && bundle != null) {
            String resId = bundle.getString("resId");
            // Counts scans per resId, starting at 1 on the first event.
            Long scanCount = scanCounts.get(resId);
            if (scanCount != null) {
                scanCount = scanCount + 1;
            } else {
                scanCount = 1L;
            }
            scanCounts.put(resId, scanCount);
            notifyDataSetChanged();
        }
    }

    public int getPageIndex() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }
}
