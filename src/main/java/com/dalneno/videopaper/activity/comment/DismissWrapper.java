/*
 * Runs on each dismissal of a CommentPopupWindow: it first sets the popup background to alpha 0,
 * then calls the wrapped listener if there is one.
 */
package com.dalneno.videopaper.activity.comment;

import android.widget.PopupWindow;

class DismissWrapper implements PopupWindow.OnDismissListener {

    final CommentPopupWindow popup;
    final PopupWindow.OnDismissListener listener;


    DismissWrapper(CommentPopupWindow popup, PopupWindow.OnDismissListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        popup.setBackgroundAlpha(0);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
