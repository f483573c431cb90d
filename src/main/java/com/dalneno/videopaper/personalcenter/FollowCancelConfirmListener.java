/*
 * Positive-button handler of the unfollow dialog: it hands a FollowCancelTask to TaskExecutor,
 * then closes the dialog without waiting for the request's result.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.DialogInterface;

import com.dalneno.corelib.util.TaskExecutor;

class FollowCancelConfirmListener implements DialogInterface.OnClickListener {

    final FollowCancelClickListener parent;

    FollowCancelConfirmListener(FollowCancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskExecutor.execute(new FollowCancelTask(this));
        dialog.dismiss();
    }

}
