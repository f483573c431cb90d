/*
 * Updates a personal center tab from its video count and decides whether the shoot-video tip
 * shows. A positive count hides the tip and writes the count into the works (tab 0) or likes (tab
 * 1) title. A count of 0 writes 0 into the title once while needRefresh is set; for any
 * non-positive count the tip shows only for a logged-in user on an empty tab 0 when the fragment
 * was not opened from an activity.
 */
package com.dalneno.videopaper.fragment;

import com.vellano.account.login.LoginManager;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.PersonalCenterCommonVideoListView;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class PersonCenterWorksCountListener implements PersonalCenterMainActivity.ItemCountListener{
    final PersonCenterFragment fragment;
    final int tabIndex;

    PersonCenterWorksCountListener(PersonCenterFragment fragment, int tabIndex){
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            fragment.toggleShotVideoTip(false);
            if (tabIndex == 0) {//我的作品才有多少个作品
                if (fragment.isAdded())
                    fragment.persoalCenterVideoTab.getTabAt(tabIndex).setText(fragment.getString(R.string.personal_center_works, "" + count));
            } else if (tabIndex == 1) {
                if (fragment.isAdded())
                    fragment.persoalCenterVideoTab.getTabAt(tabIndex).setText(fragment.getString(R.string.personal_center_likes, "" + count));
            }
        } else {
            if (count == 0 && fragment.needRefresh) {/*当个人中心初始化的时候，作品的数量为0，此逻辑*/
                // needRefresh is cleared, so the 0 title is written only on the first empty
                // report.
                fragment.needRefresh = false;
                if (tabIndex == 0) {//我的作品才有多少个作品
                    if (fragment.isAdded())
                        fragment.persoalCenterVideoTab.getTabAt(tabIndex).setText(fragment.getString(R.string.personal_center_works, "0"));
                } else if (tabIndex == 1) {
                    if (fragment.isAdded())
                        fragment.persoalCenterVideoTab.getTabAt(tabIndex).setText(fragment.getString(R.string.personal_center_likes, "0"));
                }
            }

            PersonalCenterCommonVideoListView videoListView = (PersonalCenterCommonVideoListView) fragment.pageViews.get(tabIndex);
            // The tip decision uses the list view's own video count rather than the reported
            // count, so it depends on what the list actually holds.
            int childCount = videoListView.getVideoCount();
            if (LoginManager.getInstance().isLoggedIn() && tabIndex == 0 && childCount == 0 && !fragment.fromActivity) {//我的作品，无作品。
                fragment.toggleShotVideoTip(true);
                ((PersonalCenterCommonVideoListView) fragment.pageViews.get(tabIndex)).hideNoDataView();
            } else {
                fragment.toggleShotVideoTip(false);
            }
        }
    }
}
