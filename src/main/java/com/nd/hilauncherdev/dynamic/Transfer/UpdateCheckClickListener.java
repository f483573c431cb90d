/*
 * On click, constructs a ProgressDialogTask with the update title and a checking message. It
 * passes an UpdateCheckRetryListener, whose click calls the activity's checkUpdate. No reference
 * to the task is kept.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.task.ProgressDialogTask;

class UpdateCheckClickListener implements View.OnClickListener {

    final BaseTransferActivity activity;

    UpdateCheckClickListener(BaseTransferActivity ctx) { this.activity = ctx; }

    public void onClick(View view) {
        new ProgressDialogTask(
                activity.context,
                activity.context.getString(R.string.soft_update_setting_title),
                activity.context.getString(R.string.soft_update_checking),
                new UpdateCheckRetryListener(this),
                null,
                true);
    }
}
