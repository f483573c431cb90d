/*
 * Gives every RecyclerView item the same left, top, right and bottom offsets. These come from
 * setMargins if it was called, and otherwise from the grid dimension resources.
 */
package com.dalneno.corelib.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.R;

public class CustomGridItemDecoration extends RecyclerView.ItemDecoration {

    private Rect margins;

    public void setMargins(int left, int top, int right, int bottom) {
        // The values are pixels used as given, so two neighbouring items end up separated by the
        // sum of their facing offsets.
        margins = new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (margins != null) {
            outRect.left = margins.left;
            outRect.top = margins.top;
            outRect.right = margins.right;
            outRect.bottom = margins.bottom;
        } else {
            // Resources are read on every call: the vertical dimension goes to top and bottom, the
            // horizontal one to left and right.
            outRect.bottom = parent.getContext().getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin);
            outRect.top = parent.getContext().getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin);

            outRect.left = parent.getContext().getResources().getDimensionPixelSize(R.dimen.grid_horizon_margin);
            outRect.right = parent.getContext().getResources().getDimensionPixelSize(R.dimen.grid_horizon_margin);
        }

    }
}
