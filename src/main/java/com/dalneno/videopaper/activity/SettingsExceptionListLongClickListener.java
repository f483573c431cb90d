/*
 * Long press handler on the settings screen that opens LocalExceptionListActivity through
 * ActivityJumpUtils, using the application context.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.exception.LocalExceptionListActivity;

class SettingsExceptionListLongClickListener implements View.OnLongClickListener {
    final SettingsActivity activity;
    SettingsExceptionListLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(AppContext.getContext(), LocalExceptionListActivity.class);
        // Starting an activity from the application context needs NEW_TASK, since that context is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
        // Returning false leaves the long press unconsumed, so the view's own handling of it still
        // runs.
        return false;
    }
}
