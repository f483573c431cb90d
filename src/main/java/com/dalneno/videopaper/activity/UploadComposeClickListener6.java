/*
 * ButterKnife debounced click listener made by the UploadComposeActivity view binder. doClick
 * passes the clicked view to activity.onViewClicked, so that view is the only thing that tells the
 * ten numbered listeners apart.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UploadComposeClickListener6 extends DebouncingOnClickListener {

    final UploadComposeActivity$$ViewBinder binder;
    final UploadComposeActivity activity;

    UploadComposeClickListener6(UploadComposeActivity$$ViewBinder uploadComposeActivity$$ViewBinder, UploadComposeActivity target) {
        binder = uploadComposeActivity$$ViewBinder;
        activity = target;
    }

    @Override
    public void doClick(View p0) {
        activity.onViewClicked(p0);
    }
}
