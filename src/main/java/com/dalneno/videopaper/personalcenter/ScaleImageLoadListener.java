/*
 * Grid image listener that switches a ScaleImageView to CENTER_CROP once its image has loaded.
 * Before that, and after a failure or cancel, the view keeps its existing scale type.
 */
package com.dalneno.videopaper.personalcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.widget.ScaleImageView;

class ScaleImageLoadListener implements ImageLoadingListener {

    final PersonalCenterVideoListGridViewAdapter adapter;

    ScaleImageLoadListener(PersonalCenterVideoListGridViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // CENTER_CROP fills the view and crops the overflow while keeping the aspect ratio. Views
        // of other types are left unchanged.
        if (view instanceof ScaleImageView) {
            ((ScaleImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
