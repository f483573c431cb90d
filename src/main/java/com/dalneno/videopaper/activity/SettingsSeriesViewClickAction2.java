/*
 * Debounced Butter Knife click action for one bound view of SettingsSeriesActivity. It forwards
 * the clicked view to the shared onViewClicked, which receives every such click.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsSeriesViewClickAction2 extends DebouncingOnClickListener {
    final SettingsSeriesActivity$$ViewBinder binder;
    final SettingsSeriesActivity activity;
    SettingsSeriesViewClickAction2(SettingsSeriesActivity$$ViewBinder binder, SettingsSeriesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
