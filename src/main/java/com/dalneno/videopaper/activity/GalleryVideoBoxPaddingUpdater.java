/*
 * Drives the activity's boxVideo top padding from an animator, keeping its bottom padding and
 * setting left and right to zero.
 */
package com.dalneno.videopaper.activity;

import android.animation.ValueAnimator;

/**
 * GalleryImageActivity boxVideo 顶部 padding 动画监听器
 */
class GalleryVideoBoxPaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryVideoBoxPaddingUpdater(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes through Integer, so the animator must produce Integer values, as
        // ValueAnimator.ofInt does; Float values throw ClassCastException.
        activity.boxVideo.setPadding(0, (int) animation.getAnimatedValue(), 0, activity.boxVideo.getPaddingBottom());
    }
}
