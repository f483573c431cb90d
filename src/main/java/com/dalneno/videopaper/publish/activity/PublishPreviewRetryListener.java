/*
 * Retry click handler on the preview page: it reopens the URL parse page with the preview's
 * original link, stops the download, then closes the preview.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

/**
 * 重试按钮
 */
class PublishPreviewRetryListener implements View.OnClickListener {

    final PublishPreviewActivity previewActivity;

    PublishPreviewRetryListener(final PublishPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 means the new parse page's back action won't open the transit page.
        PublishUrlParseActivity.launch(previewActivity, 2, previewActivity.originalPreviewUrl);
        previewActivity.presenter.cancelDownload();
        this.previewActivity.finish();
    }

}
