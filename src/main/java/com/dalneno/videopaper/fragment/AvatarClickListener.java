/*
 * Forwards a click to the large user icon, so the icon's own click handling runs as if the icon
 * had been tapped.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    AvatarClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.userIcon.performClick();
    }
}
