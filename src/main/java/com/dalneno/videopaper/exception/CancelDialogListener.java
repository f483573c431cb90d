/*
 * Handles the cancel button of the crash dialog built in CrashHandler.showDialog: with exit code 0
 * it passes the throwable to the handler that was installed before CrashHandler, otherwise it
 * kills the process with that code.
 */
package com.dalneno.videopaper.exception;

import android.content.DialogInterface;
import android.util.Log;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final CrashHandler crashHandler;
	final int exitCode;
	final Throwable throwable;

	CancelDialogListener(CrashHandler crashHandler, int exitCode, Throwable throwable) {
		this.crashHandler = crashHandler;
		this.exitCode = exitCode;
		this.throwable = throwable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("crash_debug", "OnClickListener:onClick:cancle");
		if (exitCode == 0) {
			if (crashHandler.defaultHandler != null) {
				crashHandler.defaultHandler.uncaughtException(Thread.currentThread(), throwable);
			}
		} else {
			crashHandler.exit(exitCode);
		}
	}
}
