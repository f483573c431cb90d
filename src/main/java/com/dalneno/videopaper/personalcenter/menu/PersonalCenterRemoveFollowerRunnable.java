/*
 * Runs the follow toggle. A nonzero interestType calls MessageRepository.unfollow and zero calls
 * follow; each gets the activity and the user id as a decimal string. The activity is finished
 * afterwards whichever call was made.
 */
package com.dalneno.videopaper.personalcenter.menu;

import com.dalneno.videopaper.stats.MessageRepository;

class PersonalCenterRemoveFollowerRunnable implements Runnable {

    final PersonalCenterRemoveFollowerClickListener listener;

    PersonalCenterRemoveFollowerRunnable(PersonalCenterRemoveFollowerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.interestType != 0) {
            MessageRepository.unfollow(listener.activity, listener.activity.userId + "");
        } else {
            MessageRepository.follow(listener.activity, listener.activity.userId + "");
        }
        listener.activity.finish();
    }
}
