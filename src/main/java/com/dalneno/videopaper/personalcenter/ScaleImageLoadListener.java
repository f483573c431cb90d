package com.dalneno.videopaper.personalcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalneno.videopaper.widget.ScaleImageView;

/**
 * Only the callback that receives a bitmap acts. The other two leave the view as it is.
 */
class ScaleImageLoadListener implements com.a.a.b.f.a_2 {

    final PersonalCenterVideoListGridViewAdapter adapter;

    ScaleImageLoadListener(PersonalCenterVideoListGridViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b_2 failReason) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // CENTER_CROP is set only once a bitmap arrives, so until then the view keeps its earlier
        // scale type. Views other than ScaleImageView are left alone.
        if (view instanceof ScaleImageView) {
            ((ScaleImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
