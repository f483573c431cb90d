/*
 * Click handler that runs the personal center fragment's follow action, whichever view was
 * clicked.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class PersonCenterActionClickListener implements View.OnClickListener{
    final PersonCenterFragment fragment;

    PersonCenterActionClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleFollowAction();
    }
}
