/*
 * Debounced click handler that passes the clicked view to the fragment's onViewClicked; the
 * Butterknife base class calls doClick only for clicks it does not swallow as repeats.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnlineUploadSelectFirstClickListener extends DebouncingOnClickListener {
    final OnlineUploadSelectFragment$$ViewBinder binder;
    final OnlineUploadSelectFragment fragment;

    OnlineUploadSelectFirstClickListener(OnlineUploadSelectFragment$$ViewBinder binder, OnlineUploadSelectFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
