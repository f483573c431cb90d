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
        // isFollowed flips only on success, but the next step is posted either way, so the page is
        // refreshed after a failure too.
        if (isDone) {
            fragment.isFollowed = !fragment.isFollowed;
        }
        fragment.handler.post(new FollowFailedToastRunnable(this));
    }
}
