package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * Makes the toolbar back view of MyRewardGoldActivity act like the system back key.
 */
class MyRewardGoldBackListener implements View.OnClickListener {
    final MyRewardGoldActivity activity;

    MyRewardGoldBackListener(MyRewardGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
