/*
 * Toasts the server's message for a failed nickname update posted by updateNickname; the cached
 * nickname stays unchanged in that case.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.widget.Toast;

import com.dalneno.common.http.HttpResult;

final class ToastErrorTask implements Runnable {
	final Activity activity;
	final HttpResult result;

	ToastErrorTask(Activity activity, HttpResult result) {
		this.activity = activity;
		this.result = result;
	}

	public void run() {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
	}
}
