/*
 * Logs the PC04 analytics event and then forwards the click to the large user icon, so the event
 * is sent before the icon's own handling runs.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class StatAvatarClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    StatAvatarClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent("PC04");
        fragment.userIcon.performClick();
    }
}
