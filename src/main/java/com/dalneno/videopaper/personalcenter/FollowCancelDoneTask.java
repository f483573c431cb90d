/*
 * Posted to the adapter's handler after a successful unfollow, this task shows a success toast and
 * removes the record from the adapter.
 */
package com.dalneno.videopaper.personalcenter;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

class FollowCancelDoneTask implements Runnable {

    final FollowCancelTask parent;

    FollowCancelDoneTask(FollowCancelTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.showToast(R.string.personal_center_follow_with_interest_cancel_success_tips);
        // The three parent hops lead to the FollowCancelClickListener, which holds the adapter and
        // the record.
        parent.parent.parent.adapter.removeItem(parent.parent.parent.item);
    }

}
