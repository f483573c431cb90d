package com.dalneno.videopaper.activity;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.message.MessageCounter;

/**
 * Reads the unread message counts off the main thread, then shows or hides the red point of
 * MainActivity on the main thread.
 */
class MainMessageCountTask implements Runnable {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     */
    MainMessageCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MessageCounter counter = MessageCounter.getInstance();
            int unread = counter.getType1Count() + counter.getType4Count() + counter.getType4096Count()
                    + counter.getTotalCount();
            AppContext.post(new MainRedPointTask(activity, unread > 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
