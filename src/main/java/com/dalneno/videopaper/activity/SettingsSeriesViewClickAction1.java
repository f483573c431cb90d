/*
 * Butter Knife debounced click action for one bound view of SettingsSeriesActivity. Its doClick
 * passes the clicked view on, so the one shared onViewClicked learns which view was pressed.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsSeriesViewClickAction1 extends DebouncingOnClickListener {
    final SettingsSeriesActivity$$ViewBinder binder;
    final SettingsSeriesActivity activity;
    SettingsSeriesViewClickAction1(SettingsSeriesActivity$$ViewBinder binder, SettingsSeriesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
