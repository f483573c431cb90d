/*
 * Reports an analytics event when a tab on the select page is chosen, with a different event code
 * for the first and the second tab. Other positions, unselects and reselects report nothing, and
 * the listener never touches the activity it holds.
 */
package com.dalneno.videopaper.publish.activity;

import android.support.design.widget.TabLayout;

import com.dalneno.corelib.analytics.Analytics;

class PublishSelectTabListener implements TabLayout.OnTabSelectedListener {

    final PublishSelectActivity selectActivity;

    PublishSelectTabListener(final PublishSelectActivity publishSelectActivity) {
        this.selectActivity = publishSelectActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 0) {
            Analytics.onEvent("P001");
        } else if (position == 1) {
            Analytics.onEvent("P002");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
