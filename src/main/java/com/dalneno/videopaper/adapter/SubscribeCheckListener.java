/*
 * Forwards every check-state change from a subscription row to the adapter's listener, reading the
 * field on each call so a listener set later is still used; with none set the change is ignored.
 */
package com.dalneno.videopaper.adapter;

import android.widget.CompoundButton;

/**
 * 选中状态变化回调
 */
class SubscribeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MySubscribeAdapter adapter;

    SubscribeCheckListener(MySubscribeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (null != adapter.listener) {
            adapter.listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
