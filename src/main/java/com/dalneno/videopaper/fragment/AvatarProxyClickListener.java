/*
 * Passes a click on to the large user icon through performClick, so the tap gets the same handling
 * as a tap on the icon itself.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class AvatarProxyClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    AvatarProxyClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.userIcon.performClick();
    }
}
