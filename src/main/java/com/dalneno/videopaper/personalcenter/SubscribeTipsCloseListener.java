/*
 * Close button of the subscribe tips: it hides the tips layout with GONE, so the layout no longer
 * takes space on screen.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

class SubscribeTipsCloseListener implements View.OnClickListener {

    final FollowerListActivity activity;

    SubscribeTipsCloseListener(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.subscribeTipsLayout.setVisibility(View.GONE);
    }

}
