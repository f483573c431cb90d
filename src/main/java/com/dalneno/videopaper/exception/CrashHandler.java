/*
 * Process-wide singleton that replaces the default uncaught-exception handler when init is called
 * and keeps the previous one. On a crash it refreshes the live wallpaper bitmap and starts an
 * ExceptionReportThread. That thread saves the log and then calls showErrorDialog or exit. The
 * dialog listeners then call saveLog, exit or the kept default handler, depending on the exit
 * code. init must run before any crash, because every later step reads context and defaultHandler.
 * sendErrorReport is a separate path that queues an ErrorReportTask.
 */
package com.dalneno.videopaper.exception;

import android.content.Context;
import android.os.Process;
import android.view.WindowManager;

import com.dalneno.corelib.crash.CrashReporter;
import com.dalneno.corelib.livewallpaper.LiveWallpaperManager;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.widget.CommonDialog;
import com.dalneno.corelib.widget.CommonDialog.CommonDialogBuilder;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.OnSendingFinishedListener;
import com.nd.hilauncherdev.framework.db.AbstractDataBase;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	public static final String DOWNGRADE_DATABASE_TAG = AbstractDataBase.DOWNGRADE_EXCEPTION;
	/** 系统默认的UncaughtException处理类 */
	Thread.UncaughtExceptionHandler defaultHandler;
	
	private static CrashHandler instance = new CrashHandler();
	Context context;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// The previous handler is read before this instance replaces it, so the dialog listeners
		// can still forward to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		LiveWallpaperManager.refreshWallpaperBitmap();
		// handleException returns false only for a null throwable, so the kept default handler
		// runs directly only in that case.
		if (!handleException(throwable) && defaultHandler != null) {
			// 如果自定义的没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, throwable);
		}
	}

	/**
	 * 杀死进程
	 * 
	 * @param exitCode
	 */
	void exit(int exitCode) {
		// Killing by pid normally ends the process at once, and System.exit with the given code
		// follows as a fallback.
		Process.killProcess(Process.myPid());
		System.exit(exitCode);
	}

	/**
	 * 自定义异常处理:在新线程中记录错误信息并显示错误对话框.
	 * 
	 * @param throwable
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	public boolean handleException(final Throwable throwable) {
		if (throwable == null) {
			return false;
		}
		
		// Reporting runs on a new thread that prepares its own Looper to host the dialog, and this
		// method returns without waiting for it.
		ExceptionReportThread reportThread = new ExceptionReportThread(this, throwable);
		reportThread.start();

		return true;
	}

	/**
	 * 出现异常时显示错误对话框
	 * 
	 * @param throwable
	 */
	final void showErrorDialog(Throwable throwable) {
		// Exit code 1 makes both buttons and cancelling kill the process instead of forwarding to
		// the default handler.
		showDialog(context.getString(R.string.frame_viewfactory_err_content_text, context
				.getString(R.string.application_name)), throwable, 1);
	}

	public void showDialog(String dialogMessage, Throwable throwable, int exitCode) {
		String title = context.getString(R.string.frame_viewfactory_err_title,context.getString(R.string.application_name));
        String reportText = context.getString(R.string.frame_viewfactory_tell_us);
        String cancelText = context.getString(R.string.frame_viewfactory_cancle);
		// The exit code passed here decides what each button does: 0 forwards to the saved default
		// handler, and any other value kills the process.
		CancelDialogListener cancelListener = new CancelDialogListener(this, exitCode, throwable);
		ReportDialogListener reportListener = new ReportDialogListener(this, throwable, exitCode);
		 CommonDialog alert = new CommonDialogBuilder(context).setTitle(title)
                 .setMessage(dialogMessage).setPositiveButton(reportText, reportListener)
                 .setNegativeButton(cancelText, cancelListener).createDialogWithTopLayout();
		 alert.setOnCancelListener(new DialogCancelListener(this, exitCode));

		 // The window is typed as a system alert so that it can appear without an activity window
		 // token, using only the stored context.
		 alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		 alert.show();
    }

	/**
	 * 上报错误报告，然后等待3秒.
	 * 
	 * @param throwable
	 */
	final void saveLog(Throwable throwable) {
		CrashReporter.reportCrash(context, throwable);
		
		try {
			// The three-second sleep blocks the caller, which is the report button handler, before
			// it exits or forwards.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 往服务器发送一条反馈消息
	 * 
	 * @param context
	 * @param crashDetail
	 *            附加的反馈信息
	 * @param onSendingFinishedListener
	 *            发送结束后的回调函数
	 */
	public static void sendErrorReport(Context context, String crashDetail, OnSendingFinishedListener onSendingFinishedListener) {
		// The post runs through TaskExecutor instead of on the calling thread, and the listener is
		// called from that task.
		TaskExecutor.execute(new ErrorReportTask(context, crashDetail, onSendingFinishedListener));
	}
}
