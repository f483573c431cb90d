package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.stats.MessageRepository;

class FollowStateRunnable implements Runnable {
    final PersonCenterFragment fragment;

    FollowStateRunnable(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void run() {
        // uid + "" passes the id as a String.
        boolean isDone = MessageRepository.unfollow(fragment.getContext(), fragment.uid + "" + "");
        if (fragment.isFollowed) {
            fragment.hasShownTip = true;
        }
        // On failure nothing is posted and no state changes. Setting followState to 0 makes the
        // next render show the follow button, and the "unfollowed" tip is shown only on success.
        if (isDone) {
            fragment.isFollowed = !fragment.isFollowed;
            if (fragment.userInfo != null) {
                fragment.userInfo.followState = 0;
            }
            fragment.refreshLater();
            fragment.handler.post(new FollowFailedToastRunnable(this));
        }
    }
}
