/*
 * Gives every item of the downloaded video list a margin of one dip on all four sides, converted
 * to pixels with the owning view's context.
 */
package com.dalneno.videopaper.personalcenter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.util.DensityUtil;

class DownVideoListSpacing extends RecyclerView.ItemDecoration {

    final PersonalCenterDownVideoListView view;

    DownVideoListSpacing(PersonalCenterDownVideoListView paramView) {
        view = paramView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The parameter named view hides the field, so this.view is needed; each item gets the
        // margin on every side, so neighbours sit twice as far apart as an item and the edge.
        int size = DensityUtil.dip2px(this.view.context, 1.0f);
        outRect.left = size;
        outRect.bottom = size;
        outRect.right = size;
        outRect.top = size;
    }
}
