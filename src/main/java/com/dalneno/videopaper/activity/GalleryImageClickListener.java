/*
 * Click listener for the gallery's flexible toggle button: every click, from whichever view it is
 * attached to, is forwarded to the activity's toggleFlexible and nothing else is done.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * GalleryImageActivity 按钮点击监听器
 */
class GalleryImageClickListener implements View.OnClickListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryImageClickListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFlexible();
    }
}
