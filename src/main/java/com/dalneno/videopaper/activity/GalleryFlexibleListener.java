/*
 * Load-state callbacks for the gallery list, holding the gallery activity: a load result shows the
 * can-not-found-video toast, a finished load sets the flexible arrow to its expand image, and a
 * load start does nothing.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

/**
 * GalleryImageActivity 数据加载监听器
 */
class GalleryFlexibleListener implements LoadStateListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryFlexibleListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart(boolean isRefresh) {
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errCode, String error) {
        ToastUtils.showToast(activity.getString(R.string.can_not_found_video));
    }

    @Override
    public void onLoadFinished(boolean isRefresh, int dataCount) {
        // Runs after every finished load, refresh or not and whatever dataCount is, zero included.
        activity.ivFlexible.setImageResource(R.drawable.ic_arrow_expand);
    }
}
