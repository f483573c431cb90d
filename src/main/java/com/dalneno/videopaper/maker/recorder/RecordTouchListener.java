/*
 * Turns press-and-hold on the record button into recording: a press hides the touch hint, scales
 * the button to 1.1 and sends START_RECORD, and a release scales it back to 1 and sends
 * STOP_RECORD. Returning true consumes every event, so the view keeps receiving the gesture
 * through to ACTION_UP; other actions are ignored.
 */
package com.dalneno.videopaper.maker.recorder;

import android.view.MotionEvent;
import android.view.View;

import com.dalneno.corelib.analytics.AnalyticsAgent;

class RecordTouchListener implements View.OnTouchListener {

    final RecorderView recorderView;

    RecordTouchListener(RecorderView view) {
        this.recorderView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AnalyticsAgent.onEvent(v.getContext(), 25000501, "ps");
                if (recorderView.touchRecordHint != null)
                    recorderView.touchRecordHint.setVisibility(View.INVISIBLE);
                recorderView.animateRecordButton(1.1f);
                recorderView.presenter.handleAction(RecorderPresenter.RecorderAction.START_RECORD);
                break;
            case MotionEvent.ACTION_UP:
                recorderView.animateRecordButton(1f);
                recorderView.presenter.handleAction(RecorderPresenter.RecorderAction.STOP_RECORD);
                break;
        }
        return true;
    }
}
