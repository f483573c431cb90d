/*
 * Process-wide singleton that owns the current user and is the entry point for login, profile
 * changes and logout. Login data flows through AccountApi (session in memory, ids and credentials
 * in preferences) and AccountLogin (requests and screens). init must run before WeChat login has
 * an app id. isAvailable restores a password login silently, login opens the screen, and logout
 * clears the user and the saved id first and defers the server call. currentUser is volatile, each
 * query reads it once into a local, and a visitor counts as nobody.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.common.http.HttpResult;
import com.dalneno.corelib.util.TaskExecutor;
import com.dian91.account.R;
import com.vellano.account.login.model.OtherUserInfo;
import com.vellano.account.login.model.UserInfo;

/**
 * Holds the logged-in user of this process and starts the account login screen. Nobody is logged
 * in until a login through the account server succeeds.
 */
public class LoginManager {

	private static final String TAG = "LoginManager";

	/**
	 * The account login screen ({@link LoginActivity}), started by class name; while it is not
	 * declared in the manifest a login request only logs.
	 */
	static final String LOGIN_ACTIVITY = "com.vellano.account.login.LoginActivity";

	/** 1 after a login finished successfully, 0 after logout. */
	public static int loginState = 0;

	/** Set when a new third-party account has to fill in its profile first. */
	public static boolean needEditInfo = false;

	private static LoginManager instance;

	/**
	 * Written by worker threads after a login and read on the main thread; volatile makes the new
	 * user visible. A visitor may be stored here, but every getter hides it.
	 */
	private volatile UserInfo currentUser;

	/**
	 * synchronized so the lazy instance is created once even when threads race.
	 */
	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/** Reads the request values and the app's WeChat app id (string sso_login_wx_appid). */
	public void init(Context context) {
		AccountApi.prepare(context.getApplicationContext());
		// WeChat login reads AccountConfig.wxAppId, so it depends on this call having run.
		AccountConfig.wxAppId = context.getString(R.string.sso_login_wx_appid);
	}

	/** A user (not a visitor) is logged in. */
	public boolean isLoggedIn() {
		// One read of the volatile field, so the null check and the visitor check test the same
		// object.
		UserInfo user = currentUser;
		return user != null && !user.visitor;
	}

	/** The logged-in user; null when nobody, or only a visitor, is logged in. */
	public UserInfo getUserInfo() {
		UserInfo user = currentUser;
		return user != null && !user.visitor ? user : null;
	}

	public void setCurrentUser(UserInfo user) {
		currentUser = user;
	}

	/** Id of the logged-in user, or -1 when nobody is logged in. */
	public long getUserId(Context context) {
		UserInfo user = currentUser;
		return user != null && !user.visitor ? user.userId : -1L;
	}

	/** Session of the last login, sent with the app's own server requests; null when none. */
	public String getSessionId() {
		return AccountApi.getSessionId();
	}

	/**
	 * Background login at start and when the network returns: when the last login of this device
	 * was by username and password and nobody logged out since, logs in again with the saved
	 * credentials. Blocking; call it off the main thread.
	 *
	 * @return whether a user is logged in afterwards
	 */
	public synchronized boolean isAvailable(Context context) {
		// synchronized on the instance so two background triggers cannot send two logins at once;
		// the second waits, then returns true here if the first succeeded.
		if (isLoggedIn()) {
			return true;
		}
		Context appContext = context.getApplicationContext();
		// A positive saved id means someone logged in and logout, which writes -1, has not run
		// since; third-party logins are skipped because isPasswordLogin is false for them.
		if (AccountApi.getUserId(appContext) > 0 && AccountApi.isPasswordLogin(appContext)) {
			String username = AccountApi.getUsername(appContext);
			String password = AccountApi.getPassword(appContext);
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				loginWithSavedPassword(appContext, username, password);
			}
		}
		// Checked again afterwards, so this is true only if the attempt set a non-visitor user.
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

			// A failed result leaves every stored value as it was, and isAvailable then reports
			// false.
			HttpResult result = AccountApi.post("https://accounts.example/account/Login", headers, requestJsonObj);
			if (result.isSuccess()) {
				JSONObject jResult = new JSONObject(result.getContent());
				// getString and getLong throw when a key is missing, so a partial answer stops
				// here in the catch, possibly after the session is already set.
				AccountApi.setSessionId(jResult.getString("SessionId"));
				AccountApi.setUserId(context, jResult.getLong("userid"));
				AccountApi.setAutoLoginToken(context, jResult.getString("AutoLoginToken"));

				// loginState becomes 1 only when getUserInfo afterwards returns a user, i.e. the
				// refresh has set a non-visitor one.
				AccountLogin.refreshUserInfo(context);
				if (getUserInfo() != null) {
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
	public void login(Context context, AccountLogin.LoginCallback listener,
			AccountLogin.SessionCallback callback) {
		// Static fields, so a second login call replaces the listeners of one still open.
		AccountLogin.listener = listener;
		AccountLogin.sessionCallback = callback;

		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), LOGIN_ACTIVITY);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "login screen not available: " + LOGIN_ACTIVITY, e);
		}
	}

	/** Opens the login screen, e.g. again after the session timed out. */
	public void login(Context context, AccountLogin.LoginCallback listener) {
		login(context, listener, null);
	}

	/** A progress dialog for the login screens; shown by the caller while a request runs. */
	public ProgressDialog createProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		// Touches outside do not close it, but back still can, since cancelable keeps its default
		// of true.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Sends the logged-in user's profile (head image URL, signature, birthday, sex, province,
	 * city, QQ) to the account server. Blocking; call it off the main thread.
	 *
	 * @return whether the server took it; false when nobody is logged in
	 */
	public boolean updateUserInfo(Activity activity, Handler handler) {
		return AccountLogin.updateProfile(activity, handler);
	}

	/**
	 * Changes the logged-in user's nickname on the account server. Blocking.
	 *
	 * @return whether the server took it
	 */
	public boolean updateNickname(Activity activity, Handler handler, String nickname) {
		return AccountLogin.updateNickname(activity, handler, nickname);
	}

	/**
	 * Uploads a new head image for the logged-in user. Blocking.
	 *
	 * @param format "png" or else JPEG
	 * @return the new head image URL, or "" when the upload failed or nobody is logged in
	 */
	public String uploadHeadImage(Context context, Handler handler, Bitmap bitmap, String format) {
		return AccountLogin.uploadHeadImage(context, handler, bitmap, format);
	}

	/**
	 * Loads another user's public profile from the account server. Blocking.
	 *
	 * @return the profile, or null when it could not be loaded
	 */
	public OtherUserInfo getOtherUserInfo(Context context, long userId) {
		return AccountLogin.fetchUserInfo(context, userId);
	}

	/**
	 * Logs out: the user and the saved account id are dropped at once (so no background login
	 * brings them back), then the server is told and the rest of the login data cleared in the
	 * background; a toast confirms.
	 */
	public void logout(Context context) {
		final Context appContext = context.getApplicationContext();
		// Cleared on the calling thread first so isLoggedIn turns false at once and isAvailable
		// cannot log back in before the background step runs.
		setCurrentUser(null);
		AccountApi.setUserId(appContext, -1L);
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The handler uses the main looper, so whatever AccountLogin.logout posts runs on
				// the UI thread although this runs on a worker.
				AccountLogin.logout(appContext, new Handler(Looper.getMainLooper()), false, null);
			}
		});
	}
}
