/*
 * Opens the list of accounts the user follows, but only on the current user's own profile;
 * anywhere else the tap is ignored.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.videopaper.personalcenter.FollowerListActivity;

class FollowingListClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    FollowingListClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(View v) {
        if (PersonCenterFragment.isCurrentUser(fragment.getContext(), fragment.uid)) {
            Analytics.onEvent("PC03");
            Intent intent = new Intent(fragment.getContext(), FollowerListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // open_type 1 selects the following list in the shared FollowerListActivity, and 0
            // selects followers.
            intent.putExtra("open_type", 1);
            fragment.startActivity(intent);
        }
    }
}
