/*
 * Acts on the camera permission result requested by PersonCenterRecordClickListener: if granted it
 * opens the recorder activity, and if denied it shows a short camera permission toast and stays on
 * the page.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.permission.PermissionRequester;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;

class PersonCenterRecordPermissionCallback implements PermissionRequester.ResultCallback {
    final PersonCenterRecordClickListener outerListener;

    PersonCenterRecordPermissionCallback(PersonCenterRecordClickListener outerListener){
        this.outerListener = outerListener;
    }

    @Override
    public void onResult(boolean isOn) {
        if (isOn) {
            Intent i = new Intent();
            // Both branches reach the fragment through outerListener, the only reference this
            // callback holds.
            i.setClass(outerListener.fragment.getContext(), RecorderActivity.class);
            ActivityJumpUtils.startActivity(outerListener.fragment.getContext(), i);
        } else {
            Toast.makeText(outerListener.fragment.getActivity(),
                    R.string.permission_camera_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
