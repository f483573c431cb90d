/*
 * Opens ReportActivity for the profile's user and closes the menu. The intent carries report_type
 * 4 and, under resId, the user id as a long, with FLAG_ACTIVITY_NEW_TASK set. finish follows
 * startActivity, so the menu closes as the report screen opens.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.personalcenter.ReportActivity;

class PersonalCenterReportClickListener implements View.OnClickListener {
    final PersonalCenterMoreBtnActivity activity;

    PersonalCenterReportClickListener(PersonalCenterMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("report_type", 4);
        intent.putExtra("resId", activity.userId);
        activity.startActivity(intent);
        activity.finish();
    }
}
