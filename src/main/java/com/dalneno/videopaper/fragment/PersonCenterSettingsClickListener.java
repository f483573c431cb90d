/*
 * Opens the settings screen on click after logging the PC05 analytics event; the screen is started
 * for a result, so its return reaches the fragment's onActivityResult tagged with
 * followRequestCode.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.videopaper.activity.SettingsActivity;

class PersonCenterSettingsClickListener implements View.OnClickListener{
    final PersonCenterFragment fragment;

    PersonCenterSettingsClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent("PC05");

        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), SettingsActivity.class);
        fragment.startActivityForResult(intent, fragment.followRequestCode);
    }
}
