/*
 * Renders the follow button and the follower and following counts from the fragment's userInfo.
 * Without userInfo the button is hidden and both counts show 0. With userInfo, the button is
 * hidden on the user's own profile and otherwise shows either a gray already-followed style or a
 * red follow style, and the counts come from userInfo.
 */
package com.dalneno.videopaper.fragment;

import android.text.Html;
import android.view.View;

import com.dalneno.videopaper.R;

class PersonCenterUpdateRunnable implements Runnable {
    final PersonCenterFragment fragment;

    PersonCenterUpdateRunnable(PersonCenterFragment personCenterFragment) {
        fragment = personCenterFragment;
    }

    @Override
    public void run() {
        if (fragment.userInfo == null) {
            fragment.subscribeBtn.setVisibility(View.GONE);
            String followerStr = String.format(fragment.getString(R.string.personal_center_follower_html), "0");
            fragment.personalCenterFollower.setText(Html.fromHtml(followerStr));
            String followWithInteresetStr = String.format(fragment
                    .getString(R.string.personal_center_follow_with_interest_html), "0");
            fragment.getPersonalCenterFollowWithInterest.setText(Html
                    .fromHtml(followWithInteresetStr));
        } else {
            // The user's own profile never shows the follow button, even once userInfo has loaded.
            if (PersonCenterFragment.isCurrentUser(fragment.getContext(), fragment.uid)) {
                fragment.subscribeBtn.setVisibility(View.GONE);
            } else {
                fragment.subscribeBtn.setVisibility(View.VISIBLE);
                // Any nonzero followState counts as followed, and only 0 shows the red follow
                // button.
                if (fragment.userInfo.followState != 0) {
                    fragment.subscribeBtn.setText(R.string.personal_center_already_follow_with_interest);
                    fragment.subscribeBtn.setBackgroundResource(R.drawable.personal_center_gray_btn);
                } else {
                    fragment.subscribeBtn.setText(R.string.video_detail_follow);
                    fragment.subscribeBtn.setBackgroundResource(R.drawable.personal_center_red_btn);
                }
            }
            // Each count is turned into a string, substituted into an HTML template and parsed
            // with Html.fromHtml; for example, a followerCount of 12 fills the template's
            // placeholder with 12.
            String followerStr = String.format(fragment.getString(R.string.personal_center_follower_html),
                    fragment.userInfo.followerCount + "");
            fragment.personalCenterFollower.setText(Html.fromHtml(followerStr));
            String followWithInteresetStr = String.format(fragment
                            .getString(R.string.personal_center_follow_with_interest_html),
                    fragment.userInfo.followingCount + "");
            fragment.getPersonalCenterFollowWithInterest.setText(Html
                    .fromHtml(followWithInteresetStr));
        }
    }
}
