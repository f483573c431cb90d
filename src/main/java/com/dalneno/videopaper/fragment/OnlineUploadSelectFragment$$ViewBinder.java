/*
 * When ButterKnife binds the fragment's view, this class finds the parse, guide and history
 * buttons in that view and gives each its own click listener, built from this binder and the
 * fragment. The fragment's onCreateView triggers it through ButterKnife.bind. The fragment's
 * onDestroyView calls unbind, which releases nothing.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Wires the three source buttons to onViewClicked. findRequiredView throws when one of these ids
 * is missing from the layout.
 */
public class OnlineUploadSelectFragment$$ViewBinder<T extends OnlineUploadSelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument is only the description that findRequiredView puts in its error when
        // the id is absent.
        view = finder.findRequiredView(source, R.id.online_upload_parse, "method 'onViewClicked'");
        view.setOnClickListener(new OnlineUploadSelectFirstClickListener(this, target));
        view = finder.findRequiredView(source, R.id.online_upload_guide, "method 'onViewClicked'");
        view.setOnClickListener(new OnlineUploadSelectSecondClickListener(this, target));
        view = finder.findRequiredView(source, R.id.online_upload_history, "method 'onViewClicked'");
        view.setOnClickListener(new OnlineUploadSelectThirdClickListener(this, target));
    }

    /**
     * There are no bound fields; the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
    }
}
