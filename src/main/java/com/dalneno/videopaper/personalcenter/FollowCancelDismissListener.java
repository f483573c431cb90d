/*
 * Negative-button handler of the unfollow dialog. It only closes the dialog, so nothing is sent
 * and the row stays.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.DialogInterface;

class FollowCancelDismissListener implements DialogInterface.OnClickListener {

    final FollowCancelClickListener parent;

    FollowCancelDismissListener(FollowCancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
