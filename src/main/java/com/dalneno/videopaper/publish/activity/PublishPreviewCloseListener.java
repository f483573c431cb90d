/*
 * Click handler for the preview page's close control; it finishes the preview activity and does
 * nothing else.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

class PublishPreviewCloseListener implements View.OnClickListener {

    final PublishPreviewActivity previewActivity;

    PublishPreviewCloseListener(final PublishPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        previewActivity.finish();
    }
}
