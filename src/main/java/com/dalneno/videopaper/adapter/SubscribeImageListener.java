/*
 * Image loading listener for subscription images that only acts once a bitmap has been delivered;
 * start, failure and cancellation are ignored.
 */
package com.dalneno.videopaper.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.widget.ScaleImageView;

/**
 * 图片加载回调
 */
class SubscribeImageListener implements ImageLoadingListener {
    final MySubscribeAdapter adapter;

    SubscribeImageListener(MySubscribeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(final String imageUri, final View view) {
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View view) {
    }

    /**
     * The scale type changes only after a successful load, so a ScaleImageView keeps its previous
     * scaling while loading or after a failure, and other ImageView types are left untouched.
     */
    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
        if (view instanceof ScaleImageView) {
            ((ScaleImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
