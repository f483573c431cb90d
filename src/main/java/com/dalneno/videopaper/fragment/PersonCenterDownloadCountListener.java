/*
 * Receives download count changes and writes each count into the title of the tab at the given
 * index, formatted with the personal_center_download string.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class PersonCenterDownloadCountListener implements PersonalCenterMainActivity.ItemCountListener {
    final PersonCenterFragment fragment;
    final int tabIndex;

    PersonCenterDownloadCountListener(PersonCenterFragment fragment, int tabIndex){
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onCountChanged(int count) {
        // isAdded guards getString, which needs the fragment attached to an activity.
        if (fragment.isAdded())
            fragment.persoalCenterVideoTab.getTabAt(tabIndex).setText(fragment.getString(R.string.personal_center_download,""+count));
    }
}
