/*
 * Forwards a click, delivered through ThrottledClickListener's ClickCallback, to the presenter as
 * a SWITCH_CAMERA action, which shows the record button and switches the recorder's camera.
 */
package com.dalneno.videopaper.maker.recorder;

import android.view.View;

import com.dalneno.corelib.widget.ThrottledClickListener;

class SwitchCameraClickListener implements ThrottledClickListener.ClickCallback {

    final RecorderView recorderView;

    SwitchCameraClickListener(RecorderView view) {
        this.recorderView = view;
    }

    @Override
    public void onThrottledClick(View v) {
        recorderView.presenter.handleAction(RecorderPresenter.RecorderAction.SWITCH_CAMERA);
    }
}
