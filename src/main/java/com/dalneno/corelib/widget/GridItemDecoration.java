/*
 * Spaces RecyclerView grid items so that column gaps equal the horizontal margin, outer edges get
 * a full margin in one- and two-column grids, and only the first row gets top spacing. setMargins
 * takes dp and converts it to pixels once. Without it, the grid dimension resources are used.
 */
package com.dalneno.corelib.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.R;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DensityUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Rect margins;

    public void setMargins(int left, int top, int right, int bottom) {
        margins = new Rect(DensityUtil.dip2px(AppContext.getContext(), left), DensityUtil.dip2px(AppContext.getContext(), top), DensityUtil.dip2px(AppContext.getContext(), right), DensityUtil.dip2px(AppContext.getContext(), bottom));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (margins != null) {
            // Each side gets half the margin, so two neighbours together leave one full margin
            // between them.
            outRect.left = margins.left / 2;
            outRect.right = margins.right / 2;
            outRect.bottom = margins.bottom;
        } else {
            outRect.bottom = parent.getContext().getResources().getDimensionPixelSize(
                    R.dimen.grid_vertical_margin);

            outRect.left = parent.getContext().getResources().getDimensionPixelSize(
                    R.dimen.grid_horizon_margin) / 2;

            outRect.right = parent.getContext().getResources().getDimensionPixelSize(
                    R.dimen.grid_horizon_margin) / 2;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager mGridLayoutManager = (GridLayoutManager) layoutManager;
            int mSpanCount = mGridLayoutManager.getSpanCount();
            int childPosition = mGridLayoutManager.getPosition(view);

            // In one column both halves are doubled back to full. In two columns only the outer
            // side is doubled: with a 16 px margin the left item gets 16 left and 8 right, and the
            // right item 8 left and 16 right. Larger span counts keep halves on both sides.
            if (mSpanCount == 1) {
                outRect.left <<= 1;
                outRect.right <<= 1;
            } else if (mSpanCount == 2) {
                if (childPosition % mSpanCount == mSpanCount - 1) {
                    outRect.right <<= 1;
                } else if (childPosition % mSpanCount == 0) {
                    outRect.left <<= 1;
                }
            }

            //第一行顶部增加距离
            if (childPosition < mSpanCount) {
                // The first row repeats the bottom gap above itself. For other layout managers top
                // stays 0 as set by super.
                outRect.top = outRect.bottom;
            } else {
                outRect.top = 0;
            }
        }
    }
}
