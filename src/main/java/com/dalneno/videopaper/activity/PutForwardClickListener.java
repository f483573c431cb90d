/*
 * Opens the withdraw screen when clicked, passing the amount the owning MyRewardGoldActivity
 * currently allows to be withdrawn.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the withdraw screen with the amount that can be withdrawn.
 */
class PutForwardClickListener implements View.OnClickListener {
    final MyRewardGoldActivity activity;

    PutForwardClickListener(MyRewardGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PutForwardActivity.class);
        // canUseMoney is read at each click, not when the listener is made, so a later change in
        // the activity reaches the withdraw screen.
        intent.putExtra(PutForwardActivity.CAN_USE_MONEY_EXTRA, activity.canUseMoney);
        activity.startActivity(intent);
    }
}
