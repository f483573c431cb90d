/*
 * Wraps an account LoginManager and an alternative activity-based login, chosen through
 * AppModeUtils, and records analytics events around login. init must run first to set up the
 * manager and the app ID. login builds a LoginStatsListener and passes it to startLogin, which
 * sends it to one of the two flows. Login status, availability and logout go straight to
 * LoginManager.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.content.Intent;

import com.vellano.account.login.AccountLogin;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.common.config.AppConfig;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.config.AppConstants;

public class LoginHelper {
	/**
	 * parseInt throws if AppConstants.APP_ID is not a decimal integer, and nothing here catches it.
	 */
	public static void init(Context context) {
		LoginManager.getInstance().init(context);
		AppConfig.appId = Integer.parseInt(AppConstants.APP_ID);
	}
	
	public static boolean isLoggedIn() {
		boolean isLoggedIn = false;
		try {
			UserInfo userInfo = LoginManager.getInstance().getUserInfo();
			// Counts as logged in only when the manager says so and user info is non-null; any
			// Throwable yields false.
			isLoggedIn = (LoginManager.getInstance().isLoggedIn()
					&& userInfo != null);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return isLoggedIn;
	}
	
	public static boolean isLoginAvailable(Context context) {
		return LoginManager.getInstance().isAvailable(context);
	}
	
	public static void login(Context context) {
		startLogin(context, new LoginStatsListener(context));
	}

	public static void startLogin(Context context,
			LoginStatsListener listener) {
		if (context == null)
			return;

		try {
			// LG00 is recorded and flushed before the mode check, so it is logged even when
			// neither mode is active and no login starts.
			Analytics.onEvent("LG00");
			Analytics.flush();
			if(AppModeUtils.isAccountMode()){
				// Both flows receive the application context rather than the caller's context.
				LoginManager.getInstance().login(
						context.getApplicationContext(), listener,
						new ContextLoginCallback(context.getApplicationContext()));
			}else if(AppModeUtils.isFbMode()){
				launchFbLogin(context.getApplicationContext(),listener);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private static void launchFbLogin(Context context,
			LoginStatsListener listener){
		// The listener and callback reach the login activity through static fields of
		// AccountLogin. With a null listener, the callback field keeps whatever it held before.
		AccountLogin.listener = listener;
		if(listener != null)
			AccountLogin.sessionCallback = new ContextLoginCallback(context.getApplicationContext());
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.dalneno.fblogin.FbLoginActivity");
        // NEW_TASK is needed because this context is the application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
	
	public static void logout(Context context){
		LoginManager.getInstance().logout(context);
	}
	
	/**
	 * Records the login result as analytics events; subclasses add their own reaction and call
	 * super.
	 */
	public static class LoginStatsListener implements
					AccountLogin.LoginCallback {
		private Context context;

		public LoginStatsListener(Context context) {
			this.context = context;
		}

		@Override
		public void onLoginResult(int result, int type) {
			// Only results 0 and 1 record an event; type is ignored and other results do
			// nothing.
			switch (result) {
			case 0: {
				Analytics.onEvent("LP01");
				Analytics.flush();
			}
				break;
			case 1:
				Analytics.onEvent("LP02");
				Analytics.flush();
				break;
			}
		}
	}

	public static class ContextLoginCallback implements
			AccountLogin.SessionCallback {
		private Context context;

		public ContextLoginCallback(Context context) {
			this.context = context;
		}
	}
}
