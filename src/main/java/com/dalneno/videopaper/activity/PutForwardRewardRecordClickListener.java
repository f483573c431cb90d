/*
 * Opens MyRewardGoldRecordActivity from the withdrawal screen, passing the present-record title
 * string under EXTRA_TITLE_INDEX so that screen shows that title.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.R;

class PutForwardRewardRecordClickListener implements View.OnClickListener {
    final PutForwardActivity activity;
    PutForwardRewardRecordClickListener(PutForwardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), MyRewardGoldRecordActivity.class);
        // setFlags replaces any flags already on this intent with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MyRewardGoldRecordActivity.EXTRA_TITLE_INDEX, activity.getString(R.string.activit_my_reward_present_title));
        activity.startActivity(intent);
    }
}
