/*
 * Handles the report button of the crash dialog. It uploads the crash through
 * CrashHandler.saveLog, which also waits three seconds. It then forwards the throwable to the
 * saved default handler when the exit code is 0, and kills the process for any other code.
 */
package com.dalneno.videopaper.exception;

import android.content.DialogInterface;
import android.util.Log;

class ReportDialogListener implements DialogInterface.OnClickListener {
	final CrashHandler crashHandler;
	final Throwable throwable;
	final int exitCode;

	ReportDialogListener(CrashHandler crashHandler, Throwable throwable, int exitCode) {
		this.crashHandler = crashHandler;
		this.throwable = throwable;
		this.exitCode = exitCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送错误报告
		Log.i("crash_debug", "OnClickListener:onClick");
		crashHandler.saveLog(throwable);
		if (exitCode == 0) {
			if (crashHandler.defaultHandler != null) {
				// 如果不退出，交给系统默认的异常处理器处理
				crashHandler.defaultHandler.uncaughtException(Thread.currentThread(), throwable);
			}
		} else {
			crashHandler.exit(exitCode);
		}
	}
}
