package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife debounced click action for NativeDetailActivity. Its doClick calls the activity's
 * no-argument onViewClicked, so the clicked view is not passed on.
 */
class NativeDetailViewClickAction extends DebouncingOnClickListener {
    final NativeDetailActivity$$ViewBinder binder;
    final NativeDetailActivity activity;
    NativeDetailViewClickAction(NativeDetailActivity$$ViewBinder binder, NativeDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
