/*
 * Runs on the fragment's handler after an unfollow succeeds. It shows the unfollow tip at the top
 * of the app bar when the fragment is attached, then reloads user info whether or not the tip was
 * shown.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.widget.popwindow.TopPopwindow;
import com.dalneno.videopaper.R;

class FollowFailedToastRunnable implements Runnable {
    final FollowStateRunnable owner;

    FollowFailedToastRunnable(FollowStateRunnable followStateRunnable) {
        owner = followStateRunnable;
    }

    @Override
    public void run() {
        if (owner.fragment.isAdded()) {
            TopPopwindow.show(owner.fragment.appBarLayout,
                    owner.fragment.getString(R.string.search_activity_user_destory_follow));
        }
        owner.fragment.updateUserInfo(false);
    }
}
