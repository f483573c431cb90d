/*
 * Runs on the fragment's handler after a successful follow. It logs the follow analytics event,
 * shows the success tip when the fragment is attached, and then sets isFollowed.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.widget.popwindow.TopPopwindow;
import com.dalneno.videopaper.R;

class FollowSuccessToastRunnable implements Runnable {
    final FollowSuccessRunnable owner;

    FollowSuccessToastRunnable(FollowSuccessRunnable fragmentOwner) {
        owner = fragmentOwner;
    }

    @Override
    public void run() {
        AnalyticsAgent.onEvent(owner.fragment.getContext(), 20001014, "grzx");
        if (owner.fragment.isAdded()) {
            TopPopwindow.show(owner.fragment.appBarLayout,
                    owner.fragment.getString(R.string.personal_center_follow_with_interest_success_tips));
        }
        // isFollowed is set even when the tip was skipped because the fragment was detached.
        owner.fragment.isFollowed = true;
    }
}
