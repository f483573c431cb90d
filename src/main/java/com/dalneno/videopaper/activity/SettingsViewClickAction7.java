/*
 * Butter Knife debounced click action bound to one more view of SettingsActivity. It hands the
 * clicked view to onViewClicked, the handler that all of these actions share.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsViewClickAction7 extends DebouncingOnClickListener {
    final SettingsActivity$$ViewBinder binder;
    final SettingsActivity activity;
    SettingsViewClickAction7(SettingsActivity$$ViewBinder binder, SettingsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override
    public void doClick(android.view.View view) {
        activity.onViewClicked(view);
    }
}
