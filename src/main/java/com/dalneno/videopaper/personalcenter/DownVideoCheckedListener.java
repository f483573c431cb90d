/*
 * Reacts to the loop toggle of the downloaded video list. Turning it off does not take effect
 * here: a confirmation dialog is shown and PlayCircleDialogCallback decides the final toggle state
 * and preferences. Turning it on stores loop mode and switches the play strategy on, unless
 * subscribe play is enabled.
 */
package com.dalneno.videopaper.personalcenter;

import android.widget.CompoundButton;

import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

class DownVideoCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PersonalCenterDownVideoListView view;

    DownVideoCheckedListener(PersonalCenterDownVideoListView paramView) {
        view = paramView;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
        if (!isChecked) {
            CircleDownTipDialog localCircleDownTipDialog = new CircleDownTipDialog(view.getContext(), view.getContext().getString(R.string.video_detail_circle_play_dialog_title2), view.getContext().getString(R.string.video_detail_circle_play_dialog_tip), view.getContext().getString(R.string.video_detail_circle_play_dialog_submit), view.getContext().getString(R.string.video_detail_circle_play_dialog_cancle));
            localCircleDownTipDialog.show();
            // The button listener is attached after show(); for the off case the dialog result,
            // not this method, sets the toggle and preferences.
            localCircleDownTipDialog.setListener(new PlayCircleDialogCallback(this));
            return;
        }
        // With subscribe play enabled, checking the toggle changes no preference here.
        if (!VideopaperPreferences.getInstance().isSubscribePlayEnabled()) {
            VideopaperPreferences.getInstance().setLoopOn(true);
            PlayStrategyHelper.setVideoPlayStrategy(true);
        }
    }
}
