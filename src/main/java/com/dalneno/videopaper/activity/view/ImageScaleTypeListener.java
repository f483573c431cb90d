/*
 * Image-load listener that picks the target ImageView's scale type from the loaded bitmap's shape.
 */
package com.dalneno.videopaper.activity.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageScaleTypeListener extends SimpleImageLoadingListener {

    final VideoPlayerView playerView;

    ImageScaleTypeListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Calls the base listener first; the scale type is changed only for a non-null bitmap
        // shown in an ImageView.
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null && (view instanceof ImageView)) {
            ImageView imageView = (ImageView) view;
            // Landscape images fit whole and portrait or square ones crop to fill: 1920x1080 gives
            // FIT_CENTER, 1080x1080 gives CENTER_CROP.
            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
