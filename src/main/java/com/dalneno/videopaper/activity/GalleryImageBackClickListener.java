/*
 * Sends a click on whatever view it is attached to through GalleryImageActivity.onBackPressed, so
 * it follows the activity's normal back handling.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class GalleryImageBackClickListener implements View.OnClickListener {

    final GalleryImageActivity activity;

    GalleryImageBackClickListener(GalleryImageActivity galleryImageActivity) {
        activity = galleryImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
