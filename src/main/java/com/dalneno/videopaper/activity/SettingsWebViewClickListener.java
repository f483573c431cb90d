/*
 * Opens the help page from settings. With the network available, it records an analytics event and
 * starts CommonWebViewActivity on the activity's defaultUrl. Without a network, it shows a network
 * error toast instead.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

class SettingsWebViewClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsWebViewClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (DeviceUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // The event id is passed to AnalyticsAgent as a fixed number.
            AnalyticsAgent.onEvent(activity.getApplicationContext(), 23080009);
            Intent intent = new Intent(activity.getApplicationContext(), CommonWebViewActivity.class);
            // The page URL goes under the literal key webviewstrkey and the help title under
            // COMMON_TITLE. Both keys must match what CommonWebViewActivity reads.
            intent.putExtra("webviewstrkey", activity.defaultUrl);
            intent.putExtra(CommonWebViewActivity.COMMON_TITLE, activity.getString(R.string.settings_help));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity.getString(R.string.network_error));
        }
    }
}
