/*
 * Runs on the activity's handler after each load: it shows the no-data layout if the adapter is
 * still empty, and in every case it dismisses the loading dialog.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

class FollowerLoadFinishTask implements Runnable {

    final FollowerLoadTask task;

    FollowerLoadFinishTask(FollowerLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.adapter.getCount() == 0) {
            task.activity.followerListNodateLayout.setVisibility(View.VISIBLE);
        }
        task.activity.loadingDialog.dismiss();
    }

}
