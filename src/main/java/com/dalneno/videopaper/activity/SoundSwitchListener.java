/*
 * Sound switch listener for the video ad screen: each checked change sets the stored sound-on
 * preference to the opposite of its current value, then posts event_sound_switcher_changed with a
 * null Bundle.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.dalneno.corelib.event.EventManager;
import com.dalneno.videopaper.base.VideopaperPreferences;

/**
 * VideoAdActivity 声音开关监听器
 */
class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VideoAdActivity activity;

    /**
     * @param activity VideoAdActivity
     */
    SoundSwitchListener(VideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VideopaperPreferences.getInstance().setSoundOn(!VideopaperPreferences.getInstance().isSoundOn());
        EventManager.getInstance().post("event_sound_switcher_changed", (Bundle) null);
    }
}
