/*
 * Background thread that CrashHandler.handleException starts for each crash it handles. It saves
 * the crash log and then looks for known substrings in the stack trace to record one analytics
 * label. An out-of-memory trace ends the process at once, and every other case shows the crash
 * dialog. The thread prepares and loops its own Looper, so the dialog and its listeners run on
 * this thread.
 */
package com.dalneno.videopaper.exception;

import android.os.Looper;
import android.util.Log;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.crash.CrashReporter;

/**
 * 记录异常、统计异常类型并按类型退出进程或显示错误对话框
 */
class ExceptionReportThread extends Thread {

	final CrashHandler crashHandler;
	final Throwable throwable;

	ExceptionReportThread(CrashHandler crashHandler, Throwable throwable) {
		this.crashHandler = crashHandler;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		try {
			Log.i("crash_debug", "handleException");
			
			// The log is saved first, so it exists even if the dialog later fails to show.
			CrashReporter.saveCrashLog(crashHandler.context, throwable);

			// A Looper must exist on this thread before showErrorDialog builds the dialog; loop
			// then keeps the thread handling the dialog's events.
			Looper.prepare();
			String expString = CrashReporter.getStackTraceString(throwable);
			// The checks run in order and the first match wins; e.g. a trace that contains both
			// "OutOfMemoryError" and "View not attached" is counted as oom and exits.
			if (expString.contains("OutOfMemoryError")) {
				AnalyticsAgent.onEvent(crashHandler.context,
						10000001, "oom");
				Log.e(CrashHandler.TAG, expString);
				crashHandler.exit(1);
			} else if (expString.contains("View not attached")) {
				AnalyticsAgent.onEvent(crashHandler.context,
						10000001, "vna");
				crashHandler.showErrorDialog(throwable);
			} else if (expString.contains("Cannot draw recycled")) {
				AnalyticsAgent.onEvent(crashHandler.context,
						10000001, "dra");
				Log.e(CrashHandler.TAG, expString);
				crashHandler.showErrorDialog(throwable);
			} else if (expString.contains("token null is not valid")
					|| expString.contains("Unable to add window")) {
				AnalyticsAgent.onEvent(crashHandler.context,
						10000001, "tok");
				crashHandler.showErrorDialog(throwable);
			} else if (expString
					.contains("NotFoundException: Resource ID #0x0")) {
				AnalyticsAgent.onEvent(crashHandler.context,
						10000001, "id");
				Log.e(CrashHandler.TAG, expString);
				crashHandler.showErrorDialog(throwable);
			} else {
				AnalyticsAgent.onEvent(crashHandler.context,
						10000001, "oth");
				crashHandler.showErrorDialog(throwable);
			}
			Looper.loop();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
