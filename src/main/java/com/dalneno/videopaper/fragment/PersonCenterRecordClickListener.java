/*
 * On click, asks the fragment's presenter for camera permissions and passes a callback that opens
 * the recorder if they are granted.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class PersonCenterRecordClickListener implements View.OnClickListener{
    final PersonCenterFragment fragment;

    PersonCenterRecordClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.requestCameraPermissions(new PersonCenterRecordPermissionCallback(this));
    }
}
