/*
 * Click listener that forwards every click to the activity's own onBackPressed, so the toolbar
 * view does the same as the back key.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * Makes the toolbar back view of CommonWebViewActivity act like the system back key.
 */
class CommonWebViewBackListener implements View.OnClickListener {
    final CommonWebViewActivity activity;

    CommonWebViewBackListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
