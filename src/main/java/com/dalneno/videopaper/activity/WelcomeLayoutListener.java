/*
 * One-shot layout listener for the welcome screen's UGC guide layout: on the first global layout
 * it removes itself, pins the layout to the parent bottom with a bottom margin of half the screen
 * height, and makes it vertical.
 */
package com.dalneno.videopaper.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalneno.corelib.util.DensityUtil;

class WelcomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WelcomActivity activity;

    /**
     * @param activity WelcomActivity
     */
    WelcomeLayoutListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Removed first so the later setLayoutParams, which asks for another layout pass, does
            // not run this again.
            activity.ugcGuideLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) activity.ugcGuideLayout
                    .getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // On a 1920-pixel-high screen the margin is 960; integer division drops the odd pixel
            // of an odd height.
            layoutParams1.bottomMargin = DensityUtil.getScreenHeight(activity
                    .getApplicationContext()) / 2;
            activity.ugcGuideLayout.setLayoutParams(layoutParams1);
            activity.ugcGuideLayout.setOrientation(LinearLayout.VERTICAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
