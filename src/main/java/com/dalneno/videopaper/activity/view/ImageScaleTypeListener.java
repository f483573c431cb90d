package com.dalneno.videopaper.activity.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageScaleTypeListener extends com.a.a.b.f.c_2 {

    final VideoPlayerView playerView;

    ImageScaleTypeListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        if (loadedImage != null && (view instanceof ImageView)) {
            ImageView imageView = (ImageView) view;
            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
