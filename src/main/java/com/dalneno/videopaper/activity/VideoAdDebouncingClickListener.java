/*
 * Butter Knife debounced click listener for the video ad screen: doClick, which the base class
 * calls for each click its debounce accepts, passes the clicked view to the activity's
 * onViewClicked.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * VideoAdActivity UI 点击监听器
 */
class VideoAdDebouncingClickListener extends DebouncingOnClickListener {
    final VideoAdActivity$$ViewBinder binder;
    final VideoAdActivity activity;

    /**
     * @param binder   VideoAdActivity$$ViewBinder
     * @param activity VideoAdActivity
     */
    VideoAdDebouncingClickListener(VideoAdActivity$$ViewBinder binder, VideoAdActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
