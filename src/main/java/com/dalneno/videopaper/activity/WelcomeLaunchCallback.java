/*
 * Permission-result callback on the welcome screen that, granted or not, starts MainActivity with
 * hasShowAd set to true, applies the launcher transition and finishes the welcome activity.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.R;

class WelcomeLaunchCallback implements com.dalneno.videopaper.util.permission.PermissionRequester.ResultCallback {
    final WelcomActivity activity;

    WelcomeLaunchCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccessful) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.putExtra("hasShowAd", true);
        ActivityJumpUtils.startActivity(activity.getApplicationContext(), intent);
        // overridePendingTransition has to come right after the start call to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.anim_launcher_in, R.anim.anim_launcher_out);
        activity.finish();
    }
}
