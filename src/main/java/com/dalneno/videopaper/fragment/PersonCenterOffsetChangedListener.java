/*
 * Switches the personal center toolbar between its expanded and collapsed looks as the app bar
 * scrolls. At offset 0 (fully expanded) the compact user info row is hidden; once the scrolled
 * distance reaches the total scroll range (fully collapsed) it is shown, with a 16dp left margin
 * when the profile is the current user's.
 */
package com.dalneno.videopaper.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;

class PersonCenterOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener{
    final PersonCenterFragment fragment;

    PersonCenterOffsetChangedListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0){
            fragment.toolbarUserinfoLayout.setVisibility(View.GONE);
            fragment.toolbarSplitLine.setVisibility(View.GONE);
            fragment.backBtn.setImageResource(R.drawable.ic_back_white);
            fragment.editUserInfoBtn.setImageResource(R.drawable.edit_user_info);
            fragment.toolbarSplitLine.setVisibility(View.GONE);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
            fragment.toolbarUserinfoLayout.setVisibility(View.VISIBLE);
            if(PersonCenterFragment.isCurrentUser(fragment.getContext(), fragment.uid.longValue())){
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) fragment.toolbarUserinfoLayout.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dip2px(fragment.getContext(), 16.0F);
                fragment.toolbarUserinfoLayout.setLayoutParams(layoutParams);
            }
            fragment.toolbarSplitLine.setVisibility(View.VISIBLE);
            fragment.backBtn.setImageResource(R.drawable.ic_back_white);
            fragment.editUserInfoBtn.setImageResource(R.drawable.edit_user_info);
            fragment.toolbarSplitLine.setVisibility(View.GONE);
        } else {
            // Between the two ends the user info row keeps whatever visibility it last had.
            fragment.toolbarSplitLine.setVisibility(View.GONE);
        }
    }
}
