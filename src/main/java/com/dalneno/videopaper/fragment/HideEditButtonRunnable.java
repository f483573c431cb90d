/*
 * Hides the edit-profile button with GONE, so the button also gives up its space in the layout.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class HideEditButtonRunnable implements Runnable {
    final PersonCenterUserInfoLoadTask owner;

    HideEditButtonRunnable(PersonCenterUserInfoLoadTask fragmentPersonCenterUserInfoLoadTask) {
        owner = fragmentPersonCenterUserInfoLoadTask;
    }

    @Override
    public void run() {
        owner.fragment.editUserInfoBtn.setVisibility(View.GONE);
    }
}
