/*
 * Handles a choice in the profile's more menu by comparing the chosen text with the localized
 * labels. Follow and unfollow are handed to TaskExecutor, and report opens the report screen.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.ReportActivity;

class MoreMenuItemClickListener implements BottomMenuDialog.OnMenuItemClickListener {
    final MoreButtonClickListener owner;

    MoreMenuItemClickListener(MoreButtonClickListener moreButtonClickListener) {
        owner = moreButtonClickListener;
    }

    @Override
    public void onItemClick(int position, String text) {
        // Any exception, including one from a null text, is printed and swallowed, so a failed
        // choice simply has no effect.
        try {
            if (text.equals(owner.fragment.getString(R.string.personal_center_more_btn_remove_follower))) {
                TaskExecutor.execute(new RemoveFollowerRunnable(this));
            } else if (text.equals(owner.fragment.getString(R.string.personal_center_more_btn_add_follower))) {
                TaskExecutor.execute(new AddFollowerRunnable(this));
            } else if (text.equals(owner.fragment.getString(R.string.video_detail_report))) {
                Intent intent = new Intent(owner.fragment.getContext(), ReportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The report screen receives type 4 and the profile's uid as resId.
                intent.putExtra("report_type", 4);
                intent.putExtra("resId", owner.fragment.uid);
                owner.fragment.startActivity(intent);
                // The host activity closes after the report screen starts only when that activity
                // exists and fromActivity is set.
                if (owner.fragment.activity != null && owner.fragment.fromActivity) {
                    owner.fragment.activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
