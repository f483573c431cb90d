/*
 * Back button handler for the withdrawal screen. If onBackPressed throws, the error is printed and
 * the activity is finished directly, so the user still leaves.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class PutForwardBackClickListener implements View.OnClickListener {
    final PutForwardActivity activity;
    PutForwardBackClickListener(PutForwardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
