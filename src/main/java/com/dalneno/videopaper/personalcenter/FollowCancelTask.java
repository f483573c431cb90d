/*
 * Sends the unfollow request with the record's recordId as a decimal string. Only a true result
 * posts FollowCancelDoneTask to the adapter's handler, so a failure leaves the list as it is and
 * shows nothing.
 */
package com.dalneno.videopaper.personalcenter;

import com.dalneno.videopaper.stats.MessageRepository;

class FollowCancelTask implements Runnable {

    final FollowCancelConfirmListener parent;

    FollowCancelTask(FollowCancelConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (MessageRepository.unfollow(parent.parent.adapter.context, "" + parent.parent.item.recordId)) {
            parent.parent.adapter.handler.post(new FollowCancelDoneTask(this));
        }
    }

}
