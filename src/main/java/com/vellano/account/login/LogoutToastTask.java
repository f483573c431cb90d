/*
 * Posted at the end of every logout that has a handler: it shows the logout string as a short
 * toast through the application context, then finishes an Activity context.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

final class LogoutToastTask implements Runnable {
	final Context context;

	LogoutToastTask(Context context) {
		this.context = context;
	}

	public void run() {
		Toast.makeText(context.getApplicationContext(), R.string.account_logout,
				Toast.LENGTH_SHORT).show();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
