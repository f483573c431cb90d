/*
 * Adapts the recorder view's exit callback to the hosting RecorderActivity, which finishes that
 * activity.
 */
package com.dalneno.videopaper.maker.recorder;

class ActivityExitListener implements RecorderViewContract.ExitListener {
    final RecorderActivity activity;

    ActivityExitListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
