/*
 * Dialog button listener whose click does nothing; the adapter it holds is never read.
 */
package com.dalneno.videopaper.message;

import android.content.DialogInterface;

class MessageDialogNoOpListener implements DialogInterface.OnClickListener {
    final MessageRecyclerViewAdapter adapter;

    MessageDialogNoOpListener(MessageRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
