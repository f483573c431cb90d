/*
 * Opens MyRewardGoldActivity in a new task, with no extras and without checking whose profile is
 * shown.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.activity.MyRewardGoldActivity;

//感谢金
class RewardGoldClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    RewardGoldClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(fragment.getContext(), MyRewardGoldActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
