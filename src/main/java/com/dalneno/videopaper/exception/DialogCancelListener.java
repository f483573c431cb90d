/*
 * Fires when the crash dialog is cancelled without a button press, and kills the process with the
 * dialog's exit code, even when that code is 0.
 */
package com.dalneno.videopaper.exception;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final CrashHandler crashHandler;
	final int exitCode;

	DialogCancelListener(CrashHandler crashHandler, int exitCode) {
		this.crashHandler = crashHandler;
		this.exitCode = exitCode;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		crashHandler.exit(exitCode);
	}
}
