/*
 * Runnable that, when run, posts an "event_destroy" event carrying the uid in a Bundle through the
 * shared EventManager instance.
 */
package com.dalneno.videopaper.stats;

import android.os.Bundle;

import com.dalneno.corelib.event.EventManager;

final class DestroyEventTask implements Runnable {

    final String uid;

    DestroyEventTask(String uid) {
        this.uid = uid;
    }

    @Override
    public void run() {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        EventManager.getInstance().post("event_destroy", data);
    }

}
