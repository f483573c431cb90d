/*
 * Fills NewestFragment's list, load state view and refresh layout from its inflated view, and
 * unbind clears all three. ButterKnife.bind calls bind with the fragment as target and the view as
 * source.
 */
package com.dalneno.videopaper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;

/**
 * Binds the three views by id. findRequiredView throws if an id is absent from the inflated
 * layout, and castView checks each view's type.
 */
public class NewestFragment$$ViewBinder<T extends NewestFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The fragment reads all three fields right after binding, in setupViews and onCreateView,
        // so none of them may be left unset.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
        target.loadStateView = (LoadStateView) finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
        // swipe_refresh_layout is required as well, although the fragment disables its pull
        // gesture as soon as it is bound.
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    }


    @Override
    public void unbind(T target) {
        // Clears the bound fields so the fragment keeps no references to views after unbinding.
        target.recyclerView = null;
        target.loadStateView = null;
        target.swipeRefreshLayout = null;
    }

}
