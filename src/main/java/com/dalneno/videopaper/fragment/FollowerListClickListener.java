/*
 * Opens the follower list, but only when the shown profile belongs to the current user; on anyone
 * else's profile the tap does nothing.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.videopaper.personalcenter.FollowerListActivity;

class FollowerListClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    FollowerListClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(View v) {
        if (PersonCenterFragment.isCurrentUser(fragment.getContext(), fragment.uid)) {
            Analytics.onEvent("PC02");
            Intent intent = new Intent(fragment.getContext(), FollowerListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // open_type 0 selects the follower list, and FollowingListClickListener starts the
            // same activity with 1.
            intent.putExtra("open_type", 0);
            fragment.startActivity(intent);
        }
    }
}
