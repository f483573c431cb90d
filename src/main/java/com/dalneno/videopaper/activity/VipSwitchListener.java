package com.dalneno.videopaper.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

/**
 * Handles the confirm dialog for turning loop play off: its submit keeps loop play on, its cancel
 * turns it off. The strategy argument is always the opposite of refreshSwitchState's argument.
 */
class VipSwitchListener implements CircleDownTipDialog.OnDialogButtonClickListener {
    final MySubscribeActivity activity;
    final CompoundButton button;
    VipSwitchListener(MySubscribeActivity activity, CompoundButton button) {
        this.activity = activity;
        this.button = button;
    }
    @Override
    public void onSubmitClick(View view) {
        VideopaperPreferences.getInstance().setLoopOn(true);
        // setChecked calls the button's OnCheckedChangeListener when the state changes, so this
        // can re-enter the switch handler.
        button.setChecked(true);
        // With loop play still on, confirming only records the switch and the checked state.
        if (!VideopaperPreferences.getInstance().isSubscribePlayEnabled()) {
            activity.refreshSwitchState(false);
            PlayStrategyHelper.setVideoPlayStrategy(true);
        }
    }
    @Override
    public void onCancelClick(View v) {
        // Cancel always reverts, whether or not a setting was saved.
        button.setChecked(false);
        activity.refreshSwitchState(true);
        PlayStrategyHelper.setVideoPlayStrategy(false);
    }
}
