/*
 * Back-button listener for the upload tag options screen; each click calls the activity's
 * onBackPressed, so it acts like the system back key.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * UploadTagOptioinActivity 返回按钮点击监听器
 */
class UploadTagBackClickListener implements View.OnClickListener {
    final UploadTagOptioinActivity activity;

    /**
     * @param activity UploadTagOptioinActivity
     */
    UploadTagBackClickListener(UploadTagOptioinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
