/*
 * Handles a tap on the follow/unfollow entry by passing a PersonalCenterRemoveFollowerRunnable to
 * TaskExecutor; the runnable reaches the activity through this listener's field.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

import com.dalneno.corelib.util.TaskExecutor;

class PersonalCenterRemoveFollowerClickListener implements View.OnClickListener {
    final PersonalCenterMoreBtnActivity activity;

    PersonalCenterRemoveFollowerClickListener(PersonalCenterMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        TaskExecutor.execute(new PersonalCenterRemoveFollowerRunnable(this));
    }

}
