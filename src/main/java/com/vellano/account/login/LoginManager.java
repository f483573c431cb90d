package com.vellano.account.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.common.http.HttpResult;
import com.dalneno.corelib.util.TaskExecutor;
import com.vellano.account.login.model.UserInfo;

/**
 * Holds the logged-in user of this process and starts the account login screen. Nobody is logged
 * in until a login through the account server succeeds.
 */
public class LoginManager {

	private static final String TAG = "LoginManager";

	/**
	 * The account login screen. It is started by class name: the screen is not part of this
	 * build's sources, and while it is not declared a login request only logs.
	 */
	static final String LOGIN_ACTIVITY = "com.vellano.account.login.LoginActivity";

	/** 1 after a login finished successfully, 0 after logout. */
	public static int loginState = 0;

	/** Set when a new third-party account has to fill in its profile first. */
	public static boolean needEditInfo = false;

	private static LoginManager instance;

	private volatile UserInfo currentUser;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void init(Context context) {
		AccountApi.prepare(context.getApplicationContext());
	}

	/** A user (not a visitor) is logged in. */
	public boolean isLoggedIn() {
		UserInfo user = currentUser;
		return user != null && !user.visitor;
	}

	public UserInfo getCurrentUser() {
		return currentUser;
	}

	public UserInfo getUserInfo() {
		return currentUser;
	}

	public void setCurrentUser(UserInfo user) {
		currentUser = user;
	}

	/**
	 * Background login at start and when the network returns: when the last login of this device
	 * was by username and password and nobody logged out since, logs in again with the saved
	 * credentials. Blocking; call it off the main thread.
	 *
	 * @return whether a user is logged in afterwards
	 */
	public synchronized boolean isAvailable(Context context) {
		if (isLoggedIn()) {
			return true;
		}
		Context appContext = context.getApplicationContext();
		if (AccountApi.getUserId(appContext) > 0 && AccountApi.isPasswordLogin(appContext)) {
			String username = AccountApi.getUsername(appContext);
			String password = AccountApi.getPassword(appContext);
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				loginWithSavedPassword(appContext, username, password);
			}
		}
		return isLoggedIn();
	}

	/** Same request as AccountLogin.login, without a screen to report to. */
	private void loginWithSavedPassword(Context context, String username, String password) {
		try {
			AccountApi.prepare(context);

			JSONObject jReqObj = new JSONObject();
			jReqObj.put("username", username);
			jReqObj.put("password", password);

			String requestJsonObj = jReqObj.toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, context, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/Login", headers, requestJsonObj);
			if (result.isSuccess()) {
				JSONObject jResult = new JSONObject(result.getContent());
				AccountApi.setSessionId(jResult.getString("SessionId"));
				AccountApi.setUserId(context, jResult.getLong("userid"));
				AccountApi.setAutoLoginToken(context, jResult.getString("AutoLoginToken"));

				AccountLogin.refreshUserInfo(context);
				if (getCurrentUser() != null) {
					loginState = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the login screen. The listener hears the result (0 success, 1 failure); both are
	 * kept in AccountLogin until a login succeeds.
	 */
	public void login(Context context, AccountLogin.ProgressListener listener,
			AccountLogin.SessionCallback callback) {
		AccountLogin.listener = listener;
		AccountLogin.sessionCallback = callback;

		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), LOGIN_ACTIVITY);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "login screen not available: " + LOGIN_ACTIVITY, e);
		}
	}

	/** Login asked for again, e.g. after the session timed out. */
	public void requestLogin(Activity activity, AccountLogin.ProgressListener listener) {
		login(activity, listener, null);
	}

	/**
	 * Logs out: the user and the saved account id are dropped at once (so no background login
	 * brings them back), then the server is told and the rest of the login data cleared in the
	 * background; a toast confirms.
	 */
	public void logout(Context context) {
		final Context appContext = context.getApplicationContext();
		setCurrentUser(null);
		AccountApi.setUserId(appContext, -1L);
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				AccountLogin.logout(appContext, new Handler(Looper.getMainLooper()), false, null);
			}
		});
	}
}
