/*
 * Debounced click action for one SettingsActivity view. doClick forwards the pressed view, so the
 * shared onViewClicked method knows which view it is handling.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsViewClickAction6 extends DebouncingOnClickListener {
    final SettingsActivity$$ViewBinder binder;
    final SettingsActivity activity;
    SettingsViewClickAction6(SettingsActivity$$ViewBinder binder, SettingsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override
    public void doClick(android.view.View view) {
        activity.onViewClicked(view);
    }
}
