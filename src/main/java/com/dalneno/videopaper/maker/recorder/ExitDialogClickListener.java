/*
 * Confirm handler for the exit dialog in RecordPresenter.confirmExit: discards the current clip,
 * then has the view leave recording.
 */
package com.dalneno.videopaper.maker.recorder;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final RecordPresenter presenter;

    ExitDialogClickListener(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.currentClip.discard();
        presenter.view.exitRecording();
    }
}
