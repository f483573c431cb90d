/*
 * Builds the two-entry bottom menu for the profile's more button, with a follow or unfollow action
 * first and report second. Building it also records in isFollowed which state the menu assumed,
 * and the follow runnables later toggle that flag.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.videopaper.R;

class MoreButtonClickListener implements View.OnClickListener {
    final PersonCenterFragment fragment;

    MoreButtonClickListener(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void onClick(View v) {
        String[] arrayText;

        // A missing userInfo counts as not followed, so the add-follower entry appears.
        if (fragment.userInfo == null || fragment.userInfo.followState == 0) {
            arrayText = new String[2];
            arrayText[0] = fragment.getString(R.string.personal_center_more_btn_add_follower);
            arrayText[1] = fragment.getString(R.string.video_detail_report);
            fragment.isFollowed = false;
        } else {
            arrayText = new String[2];
            arrayText[0] = fragment.getString(R.string.personal_center_more_btn_remove_follower);
            arrayText[1] = fragment.getString(R.string.video_detail_report);
            fragment.isFollowed = true;
        }

        BottomMenuDialog dialog = new BottomMenuDialog(fragment.getContext(), arrayText,
                new MoreMenuItemClickListener(this), true);
        dialog.show();
    }
}
