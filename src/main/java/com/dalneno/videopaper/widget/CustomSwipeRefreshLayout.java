/*
 * Gives a SwipeRefreshLayout a fixed look from both constructors: the spinner is placed by
 * dip-converted offsets, uses the default size and takes its colors from resources.
 */
package com.dalneno.videopaper.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        initStyle();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    private void initStyle() {
        // The spinner scales as it appears, starting 30dp from the top and resting at 100dp; both
        // dp values are converted to pixels for this screen.
        setProgressViewOffset(true, DensityUtil.dip2px(getContext(), 30.0F), DensityUtil.dip2px(getContext(), 100.0F));
        setSize(SwipeRefreshLayout.DEFAULT);
        setColorSchemeResources(R.color.swipe_refresh_layout_color);
        setProgressBackgroundColorSchemeResource(R.color.white);
    }
}
