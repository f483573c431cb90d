/*
 * Click handler that leaves the personal center page through the fragment's exitPage, whatever
 * view was clicked.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class PersonCenterClickListener implements View.OnClickListener{
    final PersonCenterFragment fragment;

    PersonCenterClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitPage();
    }
}
