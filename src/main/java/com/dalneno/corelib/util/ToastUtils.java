/*
 * Shows toasts through one reused instance: a custom HiToast for two specific package names and a
 * platform Toast for all others. The context and package name are read from AppContext once, when
 * the class loads, so AppContext must be ready before first use.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.widget.Toast;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.widget.HiToast;

public class ToastUtils {
	private static Context appContext = AppContext.getContext();
	private static String packageName = AppContext.getPackageName();
	private static HiToast customToast;

	/**
	 * 提示信息
	 */

	public static void showToast(String info) {
		showToast(info, Toast.LENGTH_SHORT);
	}

	/**
	 * resId is resolved against the application context's resources, read once at class load.
	 */
	public static void showToast(int resId) {
		String info = appContext.getResources().getString(resId);
		showToast(info, Toast.LENGTH_SHORT);
	}

	public static void showToast(CharSequence text, int duration) {
		if ("com.dalneno.videopaper".equals(packageName)
				|| AppConstants.secondAppPackage.equals(packageName)) {
			// Only the first call creates the toast; later calls update that instance's text and
			// duration and show it again.
			if (customToast == null) {
				customToast = HiToast.create(appContext, text, duration);
			} else {
				customToast.setText(text);
				customToast.setDuration(duration);
			}
			customToast.show();
		} else {
			SystemToast.showSystemToast(text, duration);
		}
	}

	public static void showToast(int resId, int duration) {
		String info = appContext.getResources().getString(resId);
		showToast(info, duration);
	}

	public final static class SystemToast {
		private static Toast toast;

		public static void showSystemToast(CharSequence text, int duration) {
			// Like the custom toast, the platform Toast is built on first use from the application
			// context and then reused.
			if (toast == null) {
				toast = Toast.makeText(appContext, text, duration);
			} else {
				toast.setText(text);
				toast.setDuration(duration);
			}
			toast.show();
		}
	}
}
