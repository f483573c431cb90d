/*
 * Holds what requests to the account server share and the login data that outlives one request.
 * prepare reads the app version and phone model once. buildHeaders calls it and copies those
 * values, with the app id, the current session and the locale, into the caller's map, which post
 * then sends with the JSON body through HttpClient. The session id lives in a volatile static and
 * ends with the process, while user ids, token, login kind and credentials go to the private
 * "account" preferences of the application context. compressBitmap prepares image bytes for
 * upload.
 */
package com.vellano.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;

import com.dalneno.common.config.AppConfig;
import com.dalneno.common.http.HttpClient;
import com.dalneno.common.http.HttpResult;

/**
 * Client side of the account server: the request headers, the POST call and the login data kept
 * between requests. The session id is held in memory only; the user ids, the auto-login token
 * and the saved credentials are kept in SharedPreferences.
 */
public class AccountApi {

	private static final String PREFS = "account";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER91_ID = "user91_id";
	private static final String KEY_AUTO_LOGIN_TOKEN = "auto_login_token";
	private static final String KEY_PASSWORD_LOGIN = "password_login";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";

	/**
	 * volatile, so a session set by a login on a worker thread is seen by the main thread without
	 * locking.
	 */
	private static volatile String sessionId;

	/**
	 * Both are set together under the class lock in prepare; a non-null divideVersion marks that
	 * prepare has run.
	 */
	private static String divideVersion;
	private static String supPhone;

	/**
	 * Reads the device values sent with every request (app version, phone model); they are read
	 * once per process.
	 */
	public static synchronized void prepare(Context context) {
		// Once set, later calls return at once, so a changed app version is only picked up by a
		// new process.
		if (divideVersion != null) {
			return;
		}
		String version = "";
		try {
			// versionName may be null; it becomes "" below so the header is never null.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		supPhone = Build.MODEL == null ? "" : Build.MODEL;
		divideVersion = version == null ? "" : version;
	}

	/**
	 * Fills the headers the account server reads: app id, app version, phone model, session and
	 * language. The body is sent as it is and is not part of any header.
	 */
	public static void buildHeaders(Map<String, String> headers, Context context, String body) {
		// Calling prepare here lets headers be built even if init never ran.
		prepare(context);
		headers.put("PID", String.valueOf(AppConfig.getAppId(context)));
		headers.put("DivideVersion", divideVersion);
		headers.put("SupPhone", supPhone);
		// Read once into a local so the null check and the put see the same value while another
		// thread may change it.
		String session = sessionId;
		headers.put("SessionId", session == null ? "" : session);
		// Locale.toString gives the underscore form, e.g. "en_US".
		headers.put("Language", Locale.getDefault().toString());
	}

	/** POSTs the JSON body to the account server; blocking. */
	public static HttpResult post(String url, Map<String, String> headers, String body) {
		HttpClient.Request request = new HttpClient.Request.Builder()
				.url(url).headers(headers).body(body).method(HttpClient.METHOD_POST).build();
		// Blocks the calling thread, so it must not run on the main thread.
		return HttpClient.execute(request);
	}

	/** True while a session from the last login is held (it is lost when the process ends). */
	public static boolean isSessionValid(Context context) {
		return !TextUtils.isEmpty(sessionId);
	}

	public static void setSessionId(String id) {
		sessionId = id;
	}

	/** The session of the last login, or null when none is held. */
	public static String getSessionId() {
		return sessionId;
	}

	public static void setUserId(Context context, long userId) {
		// apply writes to disk asynchronously, but reads in this process see the new value at
		// once.
		prefs(context).edit().putLong(KEY_USER_ID, userId).apply();
	}

	/** The id of the last logged-in account, -1 when none (or after logout). */
	public static long getUserId(Context context) {
		// -1 is the default when nothing is stored; LoginManager.logout also writes -1 explicitly.
		return prefs(context).getLong(KEY_USER_ID, -1L);
	}

	public static void setUser91Id(Context context, long user91Id) {
		prefs(context).edit().putLong(KEY_USER91_ID, user91Id).apply();
	}

	public static void setAutoLoginToken(Context context, String token) {
		prefs(context).edit().putString(KEY_AUTO_LOGIN_TOKEN, token).apply();
	}

	/** Records whether the last login was by username and password (true) or third party. */
	public static void setPasswordLogin(Context context, boolean passwordLogin) {
		prefs(context).edit().putBoolean(KEY_PASSWORD_LOGIN, passwordLogin).apply();
	}

	public static boolean isPasswordLogin(Context context) {
		return prefs(context).getBoolean(KEY_PASSWORD_LOGIN, false);
	}

	public static void saveUsername(Context context, String username) {
		prefs(context).edit().putString(KEY_USERNAME, username).apply();
	}

	public static String getUsername(Context context) {
		return prefs(context).getString(KEY_USERNAME, null);
	}

	public static void savePassword(Context context, String password) {
		prefs(context).edit().putString(KEY_PASSWORD, password).apply();
	}

	public static String getPassword(Context context) {
		return prefs(context).getString(KEY_PASSWORD, null);
	}

	/**
	 * Encodes the bitmap in the given format ("png", else JPEG). A JPEG larger than maxSize bytes
	 * is encoded again at lower quality, down to quality 10.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, int maxSize, String format) {
		Bitmap.CompressFormat compressFormat = "png".equalsIgnoreCase(format)
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		// Starts at full quality; PNG ignores quality, so a PNG gets one pass whatever its size.
		int quality = 100;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(compressFormat, quality, out);
		// Each pass drops quality by 10 and encodes the bitmap again: with maxSize 100000 and
		// 180000 bytes at 100, it tries 90, 80 and so on, stopping at the first result within
		// maxSize or after quality 10, whose bytes are returned even if still too large.
		while (compressFormat == Bitmap.CompressFormat.JPEG && out.size() > maxSize && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(compressFormat, quality, out);
		}
		return out.toByteArray();
	}

	private static SharedPreferences prefs(Context context) {
		// The application context keeps the preferences independent of any activity; every method
		// opens the same "account" file.
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
