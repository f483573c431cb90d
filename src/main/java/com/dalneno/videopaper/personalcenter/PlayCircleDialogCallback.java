/*
 * Handles the dialog shown when the loop toggle is switched off. Submit keeps looping: the toggle
 * is checked again and loop mode stays on. Cancel accepts the switch-off. Both paths change the
 * preferences first and call pushLoopOn last.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import com.dalneno.corelib.settings.SettingsProvider;
import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

class PlayCircleDialogCallback implements CircleDownTipDialog.OnDialogButtonClickListener {

    final DownVideoCheckedListener parent;

    PlayCircleDialogCallback(DownVideoCheckedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSubmitClick(View v) {
        VideopaperPreferences.getInstance().setLoopOn(true);
        parent.view.toggleButton.setChecked(true);
        if (!VideopaperPreferences.getInstance().isSubscribePlayEnabled()) {
            // As on the checked path of DownVideoCheckedListener, the play strategy is switched on
            // only while subscribe play is off.
            PlayStrategyHelper.setVideoPlayStrategy(true);
        }

        SettingsProvider.pushLoopOn(parent.view.getContext());
    }

    @Override
    public void onCancelClick(View v) {
        parent.view.toggleButton.setChecked(false);
        VideopaperPreferences.getInstance().setLoopOn(false);
        // Switching the strategy off does not depend on subscribe play.
        PlayStrategyHelper.setVideoPlayStrategy(false);
        SettingsProvider.pushLoopOn(parent.view.getContext());
    }
}
