/*
 * Writes the likes count into the title of tab 1 using the personal_center_likes string. The tab
 * is null-checked and isAdded guards getString, so a count that arrives before the tab exists or
 * after the fragment is detached is dropped.
 */
package com.dalneno.videopaper.fragment;

import android.support.design.widget.TabLayout;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class PersonCenterLikesCountListener implements PersonalCenterMainActivity.ItemCountListener {
    final PersonCenterFragment fragment;

    PersonCenterLikesCountListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        TabLayout.Tab likesTab = fragment.persoalCenterVideoTab.getTabAt(1);
        if(likesTab != null)
            if(fragment.isAdded())
                likesTab.setText(fragment.getString(R.string.personal_center_likes,""+count));
    }
}
