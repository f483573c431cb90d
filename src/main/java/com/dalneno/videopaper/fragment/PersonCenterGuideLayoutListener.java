/*
 * Shows the personal center guide overlay once the video tab bar has been laid out, positioning it
 * from the tab's height and the y coordinate of its top edge in the window. It then stores a flag
 * recording that the guide was shown.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.widget.FollowScribeGuideViewPersonCenter;

class PersonCenterGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonCenterFragment fragment;

    PersonCenterGuideLayoutListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the guide is set up on the first layout pass only, not on every later
        // one.
        fragment.persoalCenterVideoTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int[] outLocation = new int[2];
        fragment.persoalCenterVideoTab.getLocationInWindow(outLocation);
        int downTipHeight = fragment.persoalCenterVideoTab.getHeight();
        int screenHeight = outLocation[1];

        fragment.followScribeGuideViewPersonCenter.setVisibility(View.VISIBLE);
        fragment.followScribeGuideViewPersonCenter.setFollowPos(FollowScribeGuideViewPersonCenter.STEP_THREE, downTipHeight,
                screenHeight,0,0);
                   /*在这里记录，完成第一次引导*/
        SharedPrefsHelper.setFlag("tag_is_show_my_down_tip");
    }

}
