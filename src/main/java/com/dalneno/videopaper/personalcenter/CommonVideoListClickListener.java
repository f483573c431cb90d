/*
 * Forwards any click on the common video list to the owning view's viewListener, and does nothing
 * while that listener is null.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

class CommonVideoListClickListener implements View.OnClickListener {

    final PersonalCenterCommonVideoListView view;

    CommonVideoListClickListener(PersonalCenterCommonVideoListView paramView) {
        view = paramView;
    }

    @Override
    public void onClick(View v) {
        if (view.viewListener != null) {
            view.viewListener.onAction();
        }
    }
}
