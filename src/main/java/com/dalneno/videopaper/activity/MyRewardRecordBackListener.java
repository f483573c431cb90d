/*
 * Holds the record activity and, on click, calls its onBackPressed, so any back handling that
 * activity overrides applies to this view too.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * Makes the toolbar back view of MyRewardGoldRecordActivity act like the system back key.
 */
class MyRewardRecordBackListener implements View.OnClickListener {
    final MyRewardGoldRecordActivity activity;

    MyRewardRecordBackListener(MyRewardGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
