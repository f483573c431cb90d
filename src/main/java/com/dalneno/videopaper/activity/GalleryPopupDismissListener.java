/*
 * Whenever the gallery's popup window is dismissed, by any means, the activity's flexible arrow is
 * switched back to its collapse image, the opposite of the expand image set after loads.
 */
package com.dalneno.videopaper.activity;

import android.widget.PopupWindow;

import com.dalneno.videopaper.R;

/**
 * GalleryImageActivity 弹出框消失监听器
 */
class GalleryPopupDismissListener implements PopupWindow.OnDismissListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryPopupDismissListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.ivFlexible.setImageResource(R.drawable.ic_arrow_collapse);
    }
}
