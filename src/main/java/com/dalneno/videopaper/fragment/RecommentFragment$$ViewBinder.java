/*
 * Fills RecommentFragment's list, load-state view and swipe layout from the inflated view by
 * resource id, through ButterKnife's finder. The finder throws for a missing required view, with
 * the field description in its message. unbind sets all three fields back to null.
 */
package com.dalneno.videopaper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;

public class RecommentFragment$$ViewBinder<T extends RecommentFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field \'recyclerView\'"), R.id.recycler_view, "field \'recyclerView\'");
        target.loadStateView = (LoadStateView) finder.castView((View) finder.findRequiredView(source, R.id.load_state_view, "field \'loadStateView\'"), R.id.load_state_view, "field \'loadStateView\'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field \'swipeRefreshLayout\'"), R.id.swipe_refresh_layout, "field \'swipeRefreshLayout\'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields read null, so any delayed work that touches them must check
        // for null first.
        target.recyclerView = null;
        target.loadStateView = null;
        target.swipeRefreshLayout = null;
    }
}
