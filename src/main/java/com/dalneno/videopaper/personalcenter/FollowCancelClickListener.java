/*
 * Click handler on a row's follow button that asks for confirmation before unfollowing. Its
 * confirm button gets a FollowCancelConfirmListener, which carries this listener, and with it the
 * adapter and record, down the cancel chain.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import com.dalneno.corelib.widget.CommonDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

class FollowCancelClickListener implements View.OnClickListener {

    final FollowerListAdapter adapter;
    final EventRecord item;

    FollowCancelClickListener(FollowerListAdapter adapter, EventRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(adapter.context);
        // The tips string is a format pattern, and the record's userId fills its placeholder so
        // the question names the user.
        String message = String.format(adapter.context.getString(R.string.personal_center_follow_with_interest_cancel_tips), item.userId);
        builder.setTitle(R.string.soft_update_dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.personal_setting_info_ok, new FollowCancelConfirmListener(this));
        builder.setNegativeButton(R.string.personal_setting_info_cancel, new FollowCancelDismissListener(this));
        builder.createDialogWithTopLayout().show();
    }

}
