/*
 * Runnable that, when run, posts an "event_follower" event with the uid in a Bundle through the
 * shared EventManager instance; the caller chooses the thread it runs on.
 */
package com.dalneno.videopaper.stats;

import android.os.Bundle;

import com.dalneno.corelib.event.EventManager;

final class FollowerEventTask implements Runnable {

    final String uid;

    FollowerEventTask(String uid) {
        super();
        this.uid = uid;
    }

    @Override
    public void run() {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        EventManager.getInstance().post("event_follower", data);
    }

}
