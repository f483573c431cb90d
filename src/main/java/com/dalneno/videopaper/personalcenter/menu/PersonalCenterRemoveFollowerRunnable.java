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
            MessageRepository.removeFollower(listener.activity, listener.activity.userId + "");
        } else {
            MessageRepository.addFollower(listener.activity, listener.activity.userId + "");
        }
        listener.activity.finish();
    }
}
