/*
 * Dialog callback that deletes one downloaded video, by the file name given at construction, when
 * the dialog is submitted; cancelling leaves the video in place.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;

class DeleteFileCallback implements CircleDownTipDialog.OnDialogButtonClickListener {

    final PersonalCenterDownVideoListView view;
    final String fileName;

    DeleteFileCallback(PersonalCenterDownVideoListView paramView, String paramFileName) {
        view = paramView;
        fileName = paramFileName;
    }

    @Override
    public void onSubmitClick(View v) {
        view.deleteVideo(fileName);
    }

    @Override
    public void onCancelClick(View v) {

    }
}
