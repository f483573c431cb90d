/*
 * Hosts the plug-in's detail feed. It builds a PluginVideoDetailAdapter with itself as every
 * page's callback, receives videos loaded by id through onVideosLoaded, and drives the load-state
 * view through onEmpty, onLoadResult and onLoadFinished. onRetry restarts loading, by ids through
 * LocalResourceLoader or, when there are no ids, through the adapter's paging with the request
 * code. The started flag makes the first non-empty load scroll to the start index once; later
 * loads keep the user's place.
 */
package com.video.dalneno.videopaper.plugin.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.share.platform.ShareBase;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.activity.adapter.BaseVideoDetailAdapter;
import com.dalneno.videopaper.activity.presenter.LocalResourceLoader;
import com.dalneno.videopaper.activity.view.AbsVideoDetailActivityContainer;
import com.dalneno.videopaper.reflect.AppReflect;

import java.util.List;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * The plug-in's detail feed: loads the videos, shows the load state and opens the feed at the
 * start index.
 */
public class PluginVideoDetailContainer extends AbsVideoDetailActivityContainer {

    /** The feed was moved to the start index once. */
    private boolean started;
    /** The start video opens its comments. */
    private final boolean openComment;

    public PluginVideoDetailContainer(Context context, boolean openComment) {
        super(context);
        this.openComment = openComment;
    }

    @Override
    public ShareBase createShareHelper() {
        // An anonymous subclass with no overrides, typed to VideoItem.
        return new ShareBase<VideoItem>(getContext()) {
        };
    }

    /** The session sent with the feed's requests. */
    @Override
    public String getSourceId() {
        return AppReflect.getSessionId();
    }

    @Override
    protected BaseVideoDetailAdapter createAdapter() {
        // The container itself is the callback shared by every page.
        return new PluginVideoDetailAdapter(getContext(), this, openComment);
    }

    @Override
    public void onVideosLoaded(List<VideoItem> items) {
        adapter.onItemsLoaded(items);
        // Reuses the end-of-load path with no error code, so a load by ids sets the state view and
        // the first scroll by the same rules as a paged load.
        onLoadFinished(false, 0);
    }

    @Override
    public void onEmpty() {
        // State 3 is the same state onLoadFinished sets when the adapter is empty.
        stateView().setState(3);
    }

    @Override
    public void onLoadStart(boolean append) {
    }

    /** The videos are in: the feed shows, at the start index the first time. */
    @Override
    public void onLoadFinished(boolean noMoreData, int errCode) {
        // A non-empty feed sets state 0 and an empty one state 3; neither noMoreData nor errCode
        // is read.
        stateView().setState(adapter.getItemCount() > 0 ? 0 : 3);
        // The scroll happens once, and only after items exist, so an empty first load leaves it to
        // a later load. The start index is clamped to the last item: with 5 items and
        // data.position 9, the feed opens at index 4.
        if (!started && adapter.getItemCount() > 0) {
            started = true;
            ((RecyclerView) findViewById(R.id.view_video_rv)).scrollToPosition(Math.min(data.position, adapter.getItemCount() - 1));
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errCode, String errMsg) {
        // Only an empty result changes the state view, to 2; other results leave it as it was.
        if (isEmpty) {
            stateView().setState(2);
        }
    }

    @Override
    public void onRetry() {
        // State 1 is set before the reload starts.
        stateView().setState(1);
        // With ids, the videos come back through onVideosLoaded; without them, they come through
        // the adapter's paging.
        if (data.hasIds()) {
            new LocalResourceLoader(this).loadLocalResources(getContext(), data.ids, getSourceId());
        } else {
            adapter.loadPage(null, data.requestCode);
        }
    }

    /**
     * The context is cast to an Activity and finished when the swipe ends.
     */
    @Override
    public void onSwipeFinish() {
        ((Activity) getContext()).finish();
    }

    private LoadStateView stateView() {
        return (LoadStateView) findViewById(R.id.view_load_state);
    }
}
