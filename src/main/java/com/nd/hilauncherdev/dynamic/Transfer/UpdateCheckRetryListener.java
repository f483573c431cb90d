/*
 * Listener handed to ProgressDialogTask. Its click routes through the owning listener to the
 * activity's checkUpdate.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

class UpdateCheckRetryListener implements View.OnClickListener {

    final UpdateCheckClickListener owner;

    UpdateCheckRetryListener(UpdateCheckClickListener ctx) { this.owner = ctx; }

    public void onClick(View view) {
        owner.activity.checkUpdate();
    }
}
