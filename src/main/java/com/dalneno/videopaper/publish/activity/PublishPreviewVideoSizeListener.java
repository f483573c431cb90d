/*
 * Resizes the preview's texture view so the video fits inside its frame layout with its aspect
 * ratio kept.
 */
package com.dalneno.videopaper.publish.activity;

import android.graphics.Point;

import com.dalneno.corelib.video.OnVideoSizeChangedListener;

/**
 * 视频尺寸
 */
class PublishPreviewVideoSizeListener implements OnVideoSizeChangedListener {

    final PublishPreviewActivity previewActivity;


    PublishPreviewVideoSizeListener(final PublishPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onVideoSizeChanged(int iWidth, int iHeight) {
        int frameWidth = previewActivity.previde_frameLayout.getWidth();
        int frameHeight = previewActivity.previde_frameLayout.getHeight();
        float widthRate = ((float) frameWidth) / ((float) iWidth);
        float heightRate = ((float) frameHeight) / ((float) iHeight);

        // The smaller scale wins so both sides fit: a 1280x720 video in a 1080x1920 frame gives
        // rates 0.84375 and about 2.67, so the view becomes 1080x607 after truncation.
        float rate = (widthRate < heightRate) ? widthRate : heightRate;
        int width = (int) (iWidth * rate);
        int height = (int) (iHeight * rate);
        previewActivity.textureView.setVideoSize(new Point(width, height));
    }

}
