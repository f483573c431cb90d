/*
 * Supplies the pages of the plug-in's detail feed to the base adapter, in one of two ways. Either
 * the container hands over an already loaded list through onItemsLoaded, or the base paging calls
 * loadInBackground, which picks a server list by detailParams.type and detailParams.keyword.
 * onBindItem connects each page's PluginVideoDetailView to the shared callback, share helper and
 * feed parameters, then binds the video. The openComment flag is state shared across binds: it is
 * cleared once the start position has been bound, so only the first bind of that position opens
 * the comments.
 */
package com.video.dalneno.videopaper.plugin.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.AnalyticsConstants;
import com.dalneno.corelib.analytics.AnalyticsSource;
import com.dalneno.corelib.api.ApiConstants;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.videopaper.activity.adapter.BaseVideoDetailAdapter;
import com.dalneno.videopaper.activity.view.VideoDetailView;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.reflect.AppReflect;
import com.dalneno.videopaper.stats.MessageRepository;

import java.util.List;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * The pages of the plug-in's detail feed, one video each: the videos of the ids the feed was opened
 * with, or a page of the list its data type and keyword name (a user's works, likes or private
 * videos, or a search).
 */
public class PluginVideoDetailAdapter extends BaseVideoDetailAdapter {

    /** Ad position of the detail feed. */
    private static final int AD_POSITION = 306;

    /**
     * Shared by every page; the container passes itself here.
     */
    private final VideoDetailView.Callback callback;
    /** The start video opens its comments, the first time it shows. */
    private boolean openComment;

    public PluginVideoDetailAdapter(Context context, VideoDetailView.Callback callback, boolean openComment) {
        // The layout wraps each page, and onBindItem expects the PluginVideoDetailView as the
        // wrapper's first child.
        super(context, R.layout.item_video_detail_data_rv);
        this.callback = callback;
        this.openComment = openComment;
    }

    /** Videos taken down are left out. */
    @Override
    public boolean accept(List<VideoItem> items, VideoItem item) {
        // Every status except the delete status passes; the list argument is not consulted.
        return item.resStatus != ApiConstants.TYPE_VIDEO_STATUS_DELETE;
    }

    @Override
    public int updateNoMoreData() {
        // The value returned is the AD_POSITION constant, whatever the feed's state.
        return AD_POSITION;
    }

    /** Each page fills the feed. */
    @Override
    public boolean attachToParent() {
        return true;
    }

    /** The videos of the ids, loaded by the container. */
    @Override
    public void onItemsLoaded(List<VideoItem> videos) {
        // Replaces the whole list rather than appending, so pages shown before are dropped;
        // notifyDataSetChanged then rebinds every page.
        setItems(videos);
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        // The holder's view must be a ViewGroup whose first child is the detail view, or a cast
        // throws.
        PluginVideoDetailView view = (PluginVideoDetailView) ((ViewGroup) holder.itemView).getChildAt(0);
        view.setActivityContext(viewContext);
        view.setCallback(callback);
        view.setShareParams(shareHelper);
        view.setFromType(detailParams.fromType);
        view.setDataType(detailParams.type);
        // The start position opens its comments only while openComment still holds, and the next
        // line then clears the flag, so binding that position again after scrolling away does not
        // reopen them. Example: with start position 2, binding 0 and 1 leaves the flag true;
        // binding 2 passes true and then sets it false.
        view.setOpenCommentInAdvance(openComment && position == detailParams.position);
        openComment &= position != detailParams.position;
        // The data type reaches the view as a string, which bind hands to the player as its
        // source.
        view.bind(getItem(position), String.valueOf(detailParams.type));
    }

    /** A page of the list the data type names, for the user or search words of the keyword. */
    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle args) {
        super.loadInBackground(args);
        // Pages are numbered from 1, so a page of 0 or less is sent as 1: page 0 becomes 1, page 3
        // stays 3.
        PageInfo request = new PageInfo(Math.max(page, 1), pageSize);
        switch (detailParams.type) {
            case AnalyticsConstants.DATA_TYPE_SEARCH:
                // For a search, the keyword holds the search words.
                return VideoPaperApi.searchResources(detailParams.keyword, request.currentPage, pageSize);
            // A profile's works list sends PERSONAL_LIKE, its likes list PERSONAL_PRIVATE
            // (PersonalCenterVideoListAdapter.onItemClick). One's own works, as that list loads
            // them, hold the private ones too.
            case AnalyticsSource.PERSONAL_CENTER_WORKS:
            case AnalyticsSource.PERSONAL_LIKE:
                // The keyword holds a user id as text. When it equals the signed-in user's id, the
                // own-videos call is used; otherwise that user's videos are loaded.
                return String.valueOf(AppReflect.getUserId(viewContext)).equals(detailParams.keyword)
                        ? MessageRepository.getMyVideos(viewContext, request)
                        : MessageRepository.getUserVideos(viewContext, detailParams.keyword, request);
            case AnalyticsSource.PERSONAL_CENTER_LIKES:
            case AnalyticsSource.PERSONAL_PRIVATE:
                // Two requests in sequence: first this page's liked video ids for the keyword's
                // user, then the videos of those ids.
                return MessageRepository.fetchVideos(viewContext,
                        MessageRepository.getLikedVideoIds(viewContext, request, detailParams.keyword).items);
            default:
                // Any other type loads nothing and hands null back to the base.
                return null;
        }
    }
}
