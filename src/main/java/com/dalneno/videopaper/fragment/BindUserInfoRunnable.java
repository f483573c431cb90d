/*
 * Copies the logged-in user's nickname, sex and signature from the fragment's loginInfo into the
 * header views, and does nothing while loginInfo is null.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.R;

class BindUserInfoRunnable implements Runnable{
    final PersonCenterUserInfoLoadTask owner;

    BindUserInfoRunnable(PersonCenterUserInfoLoadTask fragmentPersonCenterUserInfoLoadTask) {
        owner = fragmentPersonCenterUserInfoLoadTask;
    }

    @Override
    public void run() {
        if (owner.fragment.loginInfo != null) {
            owner.fragment.userName.setText(owner.fragment.loginInfo.nickname);
            owner.fragment.userNameSmall.setText(owner.fragment.loginInfo.nickname);
            // The sex icon changes only while the fragment is attached, but the names and
            // signature are set either way.
            if (owner.fragment.isAdded()) {
                // Only sex 1 gets the male icon, and any other value shows the female icon.
                if (owner.fragment.loginInfo.sex == 1) {
                    owner.fragment.userSex.setImageResource(R.drawable.follow_man_logo);
                } else {
                    owner.fragment.userSex.setImageResource(R.drawable.follow_woman_logo);
                }
            }
            owner.fragment.userSign.setText(owner.fragment.loginInfo.signature);
        }
    }
}
