/*
 * Second debounced click listener for the video ad screen with the same body: each click that
 * Butter Knife's debounce lets through is handed, with its view, to the activity's onViewClicked.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * VideoAdActivity UI 点击监听器
 */
class VideoAdViewClickListener extends DebouncingOnClickListener {
    final VideoAdActivity$$ViewBinder binder;
    final VideoAdActivity activity;

    /**
     * @param binder   VideoAdActivity$$ViewBinder
     * @param activity VideoAdActivity
     */
    VideoAdViewClickListener(VideoAdActivity$$ViewBinder binder, VideoAdActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
