/*
 * Sends a follow request for the shown user. On success it marks userInfo as followed, schedules a
 * refresh and posts the success tip; on failure it changes nothing and shows nothing.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.stats.MessageRepository;

class FollowSuccessRunnable implements Runnable {
    final PersonCenterFragment fragment;

    FollowSuccessRunnable(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void run() {
        boolean result = MessageRepository.follow(fragment.getContext(), fragment.uid + "" + "");
        if (result) {
            if (fragment.userInfo != null) {
                // A followState of 1 makes PersonCenterUpdateRunnable render the gray
                // already-followed button.
                fragment.userInfo.followState = 1;
            }
            fragment.refreshLater();
            fragment.handler.post(new FollowSuccessToastRunnable(this));
        }
    }
}
