/*
 * Reacts to swipes between personal center tabs: it logs analytics for pages 1 and 2, stores the
 * current tab on the fragment, hides the shoot-video tip away from tab 0, loads the selected tab's
 * content and stops video playback.
 */
package com.dalneno.videopaper.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.videopaper.player.VideoPlayer;

class PersonCenterPageChangeListener implements ViewPager.OnPageChangeListener{
    final PersonCenterFragment fragment;
    private boolean initialSelection;

    PersonCenterPageChangeListener(PersonCenterFragment fragment){
        this.fragment = fragment;
        initialSelection = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position == 1){
            Analytics.onEvent("PC00");
        }else if(position == 2){
            Analytics.onEvent("PC01");
        }
        fragment.currentTab = position;
        // The tip is hidden only when it exists and is visible; selecting tab 0 leaves it as is.
        if (fragment.currentTab != 0) {
            if (fragment.shotVideoTipIv != null && fragment.shotVideoTipIv.getVisibility() == View.VISIBLE)
                fragment.toggleShotVideoTip(false);
        }

        fragment.loadTabContent(position);

        // Every player is stopped on each selection, so video from the previous tab does not keep
        // playing.
        VideoPlayer.getInstance().stopAll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            initialSelection = false;
        }
    }
}
