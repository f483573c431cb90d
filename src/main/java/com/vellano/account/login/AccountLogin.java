/*
 * Drives account sign-in against the account server: visitor, phone registration, password and
 * third-party logins, logout, profile reads and edits, and avatar upload. Each call builds a JSON
 * body, gets headers from AccountApi.buildHeaders and posts it synchronously. It then stores the
 * returned session id, user id and auto-login token in AccountApi and puts the parsed user in
 * LoginManager. Because the requests block the calling thread, results reach the UI through the
 * caller's Handler as small Runnable tasks that dismiss the ProgressDialog, show a toast or switch
 * screens. The combined logins chain a quiet password login and a quiet third-party login, and
 * pick the next step from LoginManager's isLoggedIn.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.vellano.account.login.model.OtherUserInfo;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.common.config.AppConfig;
import com.dalneno.common.http.HttpClient;
import com.dalneno.common.http.HttpResult;

public class AccountLogin {
	
	public static LoginCallback listener = null;
	
	public static SessionCallback sessionCallback = null;
	
	public static ResultCallback resultCallback = null;
	
	/**
	 * Shared by every fetchUserInfo call: 0 allows one retry after a code 1 failure, the retry
	 * raises it to 1, and any successful fetch puts it back to 0.
	 */
	public static int retryCount = 0;


	/**
	 * Hears how a login ended.
	 */
	public interface LoginCallback {
		/**
		 * @param result 0 when the user is logged in, 1 when the login failed
		 * @param type   kind of login; 0 (the screens do not tell the kinds apart)
		 */
		public void onLoginResult(int result, int type);
	}
	
	public interface LogoutCallback {
	}
		
	public interface ResultCallback {
	}
	
	public interface SessionCallback {
	}
	
	//************************* 游客 **************************
	
	/**
	 * 游客登录
	 */
	public static boolean visitorLogin(Context ctx) {
		boolean success = false;
		try {
			
			AccountApi.prepare(ctx);
			
			String requestJsonObj = "";
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, ctx, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/VisitorLogin", headers, requestJsonObj);
			if (result.isSuccess()) {
				
				String content = result.getContent();
				JSONObject jResult = new JSONObject(content);
				// All three keys are read before anything is stored, so a reply missing one throws
				// JSONException into the catch below, which stores nothing, posts nothing and
				// returns false.
				long userId = jResult.getLong("userid");
				String sessionId = jResult.getString("SessionId");
				String autoLoginToken = jResult.getString("AutoLoginToken");
				AccountApi.setSessionId(sessionId);
				AccountApi.setUserId(ctx, userId);
				AccountApi.setAutoLoginToken(ctx, autoLoginToken);
				
				UserInfo user = new UserInfo();
				user.userId = userId;
				// Only a negative server id sets the visitor flag; an id of 0 or more leaves it
				// false.
				if (user.userId < 0) {
					user.visitor = true;
				}
				LoginManager.getInstance().setCurrentUser(user);
				
				success = true;
			} else {
				// Called off the main thread: the toast is shown on it.
				new Handler(Looper.getMainLooper()).post(new DismissFailureToastTask(null, ctx, result));
				// The current user is cleared on a server failure, but not when an exception is
				// caught.
				LoginManager.getInstance().setCurrentUser((UserInfo)null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * 手机注册后绑定游客
	 */
	public static void register(Activity activity, Handler handler, ProgressDialog dialog, String phoneNum, String captchaCode, String password) {
		try {
			
			AccountApi.prepare(activity);
			
			JSONObject jReqObj = new JSONObject();
			jReqObj.put("phonecountrycode", "86");
			jReqObj.put("phonenumber", phoneNum);
			jReqObj.put("validatecode", captchaCode);
			jReqObj.put("password", password);

			String requestJsonObj = jReqObj.toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, activity, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/Register", headers, requestJsonObj);
			
			if (result.isSuccess()) {
				String content = result.getContent();
				JSONObject jResult = new JSONObject(content);
				long userId = jResult.getLong("userid");
				String sessionId = jResult.getString("SessionId");
				String autoLoginToken = jResult.getString("AutoLoginToken");
				AccountApi.setSessionId(sessionId);
				AccountApi.setUserId(activity, userId);
				AccountApi.setAutoLoginToken(activity, autoLoginToken);
				
				// Runs only after the registered account's session id, user id and auto-login
				// token are stored in AccountApi; the bind itself is synchronous on this thread.
				visitorBind(activity, handler, dialog);
			} else {
				// A failed registration only dismisses the dialog and shows a toast, leaving the
				// activity open.
				handler.post(new DismissToastTask(dialog, activity, result));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// visitorBind has no catch of its own, so its exceptions also land here and end with
			// the dismiss task.
			postDismiss(activity, handler, dialog);
		}
	}
	
	/**
	 * 游客绑定
	 */
	private static void visitorBind(Context context, Handler handler, ProgressDialog dialog) {
		AccountApi.prepare(context);

		String requestJsonObj = "";
		HashMap<String, String> headers = new HashMap<String, String>();
		AccountApi.buildHeaders(headers, context, requestJsonObj);

		HttpResult result = AccountApi.post("https://accounts.example/account/VisitorBind", headers, requestJsonObj);
		
		// With a null handler the bind request is still sent, but the refresh, the phone-bound
		// flag and the result tasks are all skipped.
		if (handler != null) {
			if (result.isSuccess()) {
				// Both steps run synchronously before the success task is posted, so LoginManager
				// already holds the refreshed user when the screen closes.
				refreshUserInfo(context);
				setPhoneBound(context);
				
				handler.post(new BindSuccessTask(dialog, context));
				
			} else {
				handler.post(new DismissFailureToastTask(dialog, context, result));
			}
		
			// resultCallback is dropped after either outcome, as long as a handler was given.
			if (resultCallback != null) {
				resultCallback = null;
			}
		}
	}
	
	/**
	 * 标记已绑定手机
	 */
	public static void setPhoneBound(Context context) {
		ContentResolver cr = context.getContentResolver();
		try {
			// Settings.System is device-wide, so the key carries AppConfig.appKey to keep one flag
			// per app; any exception from the write is printed and the flag stays unset.
			Settings.System.putString(cr, "app_bind_phone_" + AppConfig.appKey, "yes");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否已经绑定手机
	 */
	public static boolean isPhoneBound(Context context) {
		ContentResolver cr = context.getContentResolver();
		String ret = Settings.System.getString(cr, "app_bind_phone_" + AppConfig.appKey);
		// A missing setting reads as null and gives false; only the exact string "yes" counts as
		// bound.
		if (!TextUtils.isEmpty(ret) && ret.equals("yes")) {
			return true;
		}
		return false;
	}

	//************************* 登出 **************************
	
	/**
	 * 登出
	 */
	public static void logout(Context context, Handler handler, boolean autoLogin, LogoutCallback callback) {
		try {
			// The server is contacted only while the session is valid; otherwise the method goes
			// straight to the local cleanup.
			if(AccountApi.isSessionValid(context)) {
				JSONObject jReqObj = new JSONObject();
				jReqObj.put("username", "123");
				jReqObj.put("password", "123");
	
				String requestJsonObj = jReqObj.toString();
	
				HashMap<String, String> headers = new HashMap<String, String>();
				AccountApi.buildHeaders(headers, context, requestJsonObj);
	
				HttpResult result = AccountApi.post("https://accounts.example/account/Cancel", headers, requestJsonObj);
				// A server refusal is only logged; the local cleanup in finally still runs.
				if (!result.isSuccess()) {
					Log.e("logoutOnThread errrrr", result.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// autoLogin keeps the stored user id and auto-login token and drops just the session
			// id and current user; otherwise logoutLocal wipes all of them.
			if (autoLogin) {
				AccountApi.setSessionId(null);
				LoginManager.getInstance().setCurrentUser((UserInfo)null);
			} else {
				logoutLocal(context);
			}

			// These flags are reset on every path, including when the request threw.
			LoginManager.loginState = 0;
			LoginManager.needEditInfo = false;
			
			if (handler != null) {
				// LogoutToastTask also finishes the context when it is an Activity.
				handler.post(new LogoutToastTask(context));
			}
		}
	}

	public static void logoutLocal(Context ctx) {
		AccountApi.setSessionId(null);
		// -1 is this class's value for no id, the same default optLongField returns for a missing
		// field.
		AccountApi.setUserId(ctx, -1L);
		AccountApi.setUser91Id(ctx, -1L);
		AccountApi.setAutoLoginToken(ctx, null);
		LoginManager.getInstance().setCurrentUser((UserInfo)null);
	}

	/**
	 * 加载当前用户
	 */
	public static void loadCurrentUser(final Activity activity, final Handler handler, final ProgressDialog dialog) {
		// refreshUserInfo blocks on its request, so this runs on the caller's thread and only the
		// resulting screen change is posted.
		refreshUserInfo(activity);
		UserInfo user = LoginManager.getInstance().getUserInfo();
        // A null user means no current user was set: credentials are wiped and nothing is posted,
        // so the caller must end the dialog itself, as login does with postDismiss.
        if (user == null) {
        	logoutLocal(activity);
        } else {
        	// With AccountConfig.requirePhoneBind set, a user whose phoneNumber is null or empty
        	// is sent to the bind prompt instead of the success task.
        	if (AccountConfig.requirePhoneBind && TextUtils.isEmpty(user.phoneNumber)) {
        		handler.post(new BindPhonePromptTask(activity, dialog));
        	} else {
        		handler.post(new LoginSuccessTask(activity, dialog));
        	}
        }
	}
	
	/**
	 * 刷新用户信息
	 */
	public static void refreshUserInfo(Context context) {
		try {
			
			String requestJsonObj = "";
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, context, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/GetCurrentUserInfo", headers, requestJsonObj);
			// Only a successful reply with non-empty content replaces the current user; a failure,
			// an empty body or an exception leaves the previous one in place.
			if (result.isSuccess()) {
				String content = result.getContent();
				if (!TextUtils.isEmpty(content)) {
					JSONObject jObj = new JSONObject(content);

					UserInfo user = new UserInfo();
					// Missing numeric fields become -1 and missing string fields become "" through
					// the opt helpers below.
					user.userId = optLongField("userid", jObj);
					user.user91Id = optLongField("user91id", jObj);
					// The nickname arrives URL-encoded: "Tom+Lee%21" decodes to "Tom Lee!".
					user.nickname = URLDecoder.decode(optStringField("nickname", jObj), "UTF-8");
					user.username = optStringField("username", jObj);
					user.faceIcon = optStringField("faceicon", jObj);
					user.smallFaceIcon = optStringField("smallfaceicon", jObj);
					user.middleFaceIcon = optStringField("middlefaceicon", jObj);
					user.originalFaceIcon = optStringField("originalfaceicon", jObj);
					user.signature = optStringField("signature", jObj);
					user.mail = optStringField("mail", jObj);
					user.birthday = optStringField("birthday", jObj);
					user.province = optStringField("province", jObj);
					user.city = optStringField("city", jObj);
					user.phoneCountryCode = optStringField("phonecountrycode", jObj);
					user.phoneNumber = optStringField("phonenumber", jObj);
					user.qq = optStringField("qq", jObj);
					user.sex = optIntField("sex", jObj);
					
					LoginManager.getInstance().setCurrentUser(user);

					// user91Id is also kept in AccountApi, next to the stored user id.
					AccountApi.setUser91Id(context, user.user91Id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户信息
	 */
	public static OtherUserInfo fetchUserInfo(Context context, long userId) {
		OtherUserInfo otherUserInfo = null;
		try {
			AccountApi.prepare(context);

			JSONObject jReqObj = new JSONObject();
			jReqObj.put("otheruid", userId);

			String requestJsonObj = jReqObj.toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, context, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/GetUserInfo", headers, requestJsonObj);
			if (result.isSuccess()) {
				// A success clears the retry counter, so a later code 1 failure may retry again.
				retryCount = 0;
				String content = result.getContent();
				if (!TextUtils.isEmpty(content)) {
					JSONObject jObj = new JSONObject(content);

					OtherUserInfo user = new OtherUserInfo();
					user.userId = optLongField("userid", jObj);
					user.user91Id = optLongField("user91id", jObj);
					user.nickname = URLDecoder.decode(optStringField("nickname", jObj), "UTF-8");
					user.faceIcon = optStringField("faceicon", jObj);
					user.smallFaceIcon = optStringField("smallfaceicon", jObj);
					user.middleFaceIcon = optStringField("middlefaceicon", jObj);
					user.originalFaceIcon = optStringField("originalfaceicon", jObj);
					user.signature = optStringField("signature", jObj);
					user.birthday = optStringField("birthday", jObj);
					user.province = optStringField("province", jObj);
					user.city = optStringField("city", jObj);
					user.sex = optIntField("sex", jObj);
					user.qq = optStringField("qq", jObj);
					
					otherUserInfo = user;
				}
			} else {
				// 清除会话后只重试一次
				if(result.getCode() == 1 && retryCount == 0){
					AccountApi.setSessionId(null);
					retryCount ++;
					otherUserInfo = fetchUserInfo(context, userId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// null when the request failed, the body was empty, or an exception was caught.
		return otherUserInfo;
	}
	
	/* *********************************** 用户信息 *********************************** */
	
	/**
	 * 修改昵称
	 */
	public static boolean updateNickname(Activity activity, Handler handler, String newName) {
		boolean success = false;
		try {
			// When nobody is logged in the method returns false without any message.
			if(LoginManager.getInstance().isLoggedIn()) {
				if (!AccountApi.isSessionValid(activity)) {
					// An expired session posts SessionTimeoutTask, which starts a new login and
					// closes this activity.
					handler.post(new SessionTimeoutTask(activity));
					return false;
				}
				
				JSONObject jReqObj = new JSONObject();
				jReqObj.put("nickname", newName);

				String requestJsonObj = jReqObj.toString();
				HashMap<String, String> headers = new HashMap<String, String>();
				AccountApi.buildHeaders(headers, activity, requestJsonObj);

				HttpResult result = AccountApi.post("https://accounts.example/account/UpdateUserInfo", headers, requestJsonObj);
				if (result.isSuccess()) {
					
					// Only the cached user is updated, with newName as typed; no refresh is done.
					LoginManager.getInstance().getUserInfo().nickname = newName;
					
					success = true;
				} else {
					handler.post(new ToastErrorTask(activity, result));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * 修改用户信息
	 * 头像路径，个性签名，生日，性别，省份，城市，QQ
	 */
	public static boolean updateProfile(Activity activity, Handler handler) {
		boolean success = false;
		try {
			if(LoginManager.getInstance().isLoggedIn()) {
				if (!AccountApi.isSessionValid(activity)) {
					handler.post(new SessionTimeoutExitTask(activity));
					return false;
				}
				
				// The request is built from the cached user, so callers set the new values on it
				// before calling.
				UserInfo user = LoginManager.getInstance().getUserInfo();

				JSONObject jReqObj = new JSONObject();
				jReqObj.put("faceicon", user.faceIcon);
				// signature is always sent, as "" when null; the other fields are left out of the
				// JSON when null, because put with a null value removes the key.
				jReqObj.put("signature", user.signature == null ? "" : user.signature);
				jReqObj.put("birthday", user.birthday);
				jReqObj.put("sex", user.sex);
				jReqObj.put("province", user.province);
				jReqObj.put("city", user.city);
				jReqObj.put("qq", user.qq);

				String requestJsonObj = jReqObj.toString();
				HashMap<String, String> headers = new HashMap<String, String>();
				AccountApi.buildHeaders(headers, activity, requestJsonObj);

				HttpResult result = AccountApi.post("https://accounts.example/account/UpdateUserInfo", headers, requestJsonObj);
				if (result.isSuccess()) {
		
					success = true;
					
				} else {
					// The cached user keeps the new values even when the server rejects them.
					handler.post(new FailureToastTask(activity, result));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * 上传头像
	 */
	public static String uploadHeadImage(Context context, Handler handler, Bitmap bitmap, String path) {
		String newHeadImageUrl = "";
		try {
			// Not logged in returns "" without sending anything; "" is also the result of any
			// failure.
			if(!LoginManager.getInstance().isLoggedIn()) return newHeadImageUrl;

			byte[] bytes = AccountApi.compressBitmap(bitmap, 123289600, path);
			
			// Base64.DEFAULT breaks the output into lines, and the newlines stay in PhotoData.
			String imgBase64String = Base64.encodeToString(bytes, Base64.DEFAULT);

			JSONObject jReqObj = new JSONObject();
			jReqObj.put("PhotoData", imgBase64String);

			String requestJsonObj = jReqObj.toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, context, requestJsonObj);
			
			HttpClient.Request request = new HttpClient.Request.Builder()
			.url("https://accounts.example/account/UploadUserHeadImg")
			.headers(headers).body(requestJsonObj).method(1).build();

			// Sent through HttpClient.execute directly rather than AccountApi.post, with the
			// headers built above.
			HttpResult result = HttpClient.execute(request);
			if (result.isSuccess()) {
				String content = result.getContent();
				JSONObject jObj = new JSONObject(content);
				// A missing or non-string faceicon throws here, and the catch returns "".
				newHeadImageUrl = (String) jObj.get("faceicon");
				
				LoginManager.getInstance().getUserInfo().faceIcon = newHeadImageUrl;
				// headBitmap is cleared so the cached bitmap no longer stands for the old face
				// icon.
				LoginManager.getInstance().getUserInfo().headBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			newHeadImageUrl = "";
		}
		
		return newHeadImageUrl;
	}
	
	/* *********************************** 工具方法 *********************************** */
	
	private static String optStringField(String key, JSONObject json) {
		// Returns "" when the key is absent.
		return json.optString(key);
	}
	
	private static long optLongField(String key, JSONObject json) {
		// Stays -1 when the key is missing (get throws) or the value is not a number; a value of
		// 12.7 gives 12 through longValue().
		long longField = -1L;
		try {
			if (json.get(key) != null) {
				longField = ((Number)json.get(key)).longValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longField;
	}
	
	private static int optIntField(String key, JSONObject json) {
		// Only values parsed as Integer are kept: 2 gives 2, while "2" or 3000000000 (parsed as
		// Long) give -1.
		int intField = -1;
		try {
			if (json.get(key) != null) {
				intField = (Integer)json.get(key);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intField;
	}
	
	/* *********************************** 第三方 *********************************** */
	
	/**
	 * 第三方登录
	 */
	public static void thirdPartyLogin(Activity activity, Handler handler, ProgressDialog dialog, JSONObject thirdPartyInfo, int type) throws JSONException {
		// Same as the next overload with no cookie URL.
		thirdPartyLogin(activity, handler, dialog, thirdPartyInfo, type, null);
	}
	
	/**
	 * 第三方登录
	 */
	public static void thirdPartyLogin(Activity activity, Handler handler, ProgressDialog dialog, JSONObject thirdPartyInfo, int type, String url) throws JSONException {
		// Failures are reported to the user by default.
		thirdPartyLogin(activity, handler, dialog, thirdPartyInfo, type, url, true);
	}

	/**
	 * 第三方登录
	 */
	public static void thirdPartyLogin(Activity activity, Handler handler, ProgressDialog dialog, JSONObject thirdPartyInfo, int type, String url,
			boolean notify91LoginFailed) throws JSONException {

		// Clears any earlier credentials first, so a failed attempt leaves no earlier session,
		// user id or current user behind.
		logoutLocal(activity);
		
		AccountApi.prepare(activity);

		JSONObject jReqObj = new JSONObject();
		jReqObj.put("accounttype", type);
		jReqObj.put("accountinfo", thirdPartyInfo);
		if (type == 2 && AppConfig.getAppId(activity) == 20000073) {
			jReqObj.put("appidver", 1);
		}

		String requestJsonObj = jReqObj.toString();
		HashMap<String, String> headers = new HashMap<String, String>();
		AccountApi.buildHeaders(headers, activity, requestJsonObj);

		HttpResult result = AccountApi.post("https://accounts.example/account/ThirdPartLogin", headers, requestJsonObj);
		if (result.isSuccess()) {
			// Marks the account as not password-based as soon as the server accepts, before the
			// user id is checked.
			AccountApi.setPasswordLogin(activity, false);

			String content = result.getContent();
			JSONObject jResult = new JSONObject(content);

			// All five keys must be present, RegisterToken and IsEditInfo included, or the
			// JSONException escapes to the caller.
			long userId = jResult.getLong("userid");
			String sessionId = jResult.getString("SessionId");
			String autoLoginToken = jResult.getString("AutoLoginToken");
			String registerToken = jResult.getString("RegisterToken");
			int isEditInfo = jResult.getInt("IsEditInfo");

			// On user id 0 nothing is stored here; the account is created either on the bind
			// screen or by thirdPartyRegister.
			if (userId == 0) {
				if(AccountConfig.requirePhoneBind) {
					startRegisterOrBind(activity, handler, dialog, registerToken);
				} else {
					// userid为0时, 用registerToken调用注册接口.
					if(thirdPartyRegister(activity, handler, registerToken)) {
						// Account type 10 never goes to the profile screen, even when IsEditInfo
						// is 1.
						if(isEditInfo == 1 && type != 10) {
							LoginManager.needEditInfo = true;
							// The new user is loaded before its profile is edited.
							refreshUserInfo(activity);
							startUserInfo(activity, handler, dialog);
						} else {
							loadCurrentUser(activity, handler, dialog);
						}
					}
				}
			} else {
				// For an existing account the credentials are stored before loadCurrentUser
				// fetches the profile.
				AccountApi.setSessionId(sessionId);
				AccountApi.setUserId(activity, userId);
				AccountApi.setAutoLoginToken(activity, autoLoginToken);
				
				loadCurrentUser(activity, handler, dialog);
			}
		} else {
			// With notify91LoginFailed false nothing is posted, leaving the caller to report a
			// failure.
			if (notify91LoginFailed) {
				if (!TextUtils.isEmpty(url)) {
					// When a URL is given, its cookies are reset before the failure is shown.
					syncCookie(activity, url);
				}
				
				postFailure(activity, handler, dialog, result);
			}
		}
	}
	
	/**
	 * 跳转到注册或绑定
	 */
	private static void startRegisterOrBind(Activity activity, Handler handler, ProgressDialog dialog, String registerToken) {
		handler.post(new RegisterRedirectTask(dialog, activity, registerToken));
	}
	
	/**
	 * 跳转到用户信息
	 */
	private static void startUserInfo(Activity activity, Handler handler, ProgressDialog dialog) {
		handler.post(new UserInfoRedirectTask(dialog, activity));
	}

	/**
	 * 第三方注册
	 */
	private static boolean thirdPartyRegister(Activity activity, Handler handler, String registerToken) {
		boolean success = false;
		try {
			AccountApi.prepare(activity);

			JSONObject jReqObj = new JSONObject();
			jReqObj.put("registertoken", registerToken);
			// The phone fields are sent empty, so this path registers without binding a phone.
			jReqObj.put("phonecountrycode", "");
			jReqObj.put("phonenumber", "");
			jReqObj.put("validatecode", "");

			String requestJsonObj = jReqObj.toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, activity, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/ThirdPartRegister", headers, requestJsonObj);

			if (result.isSuccess()) {
				String content = result.getContent();
				JSONObject jResult = new JSONObject(content);
				long userId = jResult.getLong("userid");
				String sessionId = jResult.getString("SessionId");
				String autoLoginToken = jResult.getString("AutoLoginToken");
				AccountApi.setSessionId(sessionId);
				AccountApi.setUserId(activity, userId);
				AccountApi.setAutoLoginToken(activity, autoLoginToken);
				success = true;
				
			} else {
				// On failure the activity is finished after the toast; an exception instead
				// returns false with nothing posted.
				handler.post(new FailureFinishTask(activity, result));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	public static void syncCookie(final Context context, final String url) {
		try {
			// createInstance has to run before CookieSyncManager.getInstance, which throws
			// otherwise.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Session cookies are dropped and an empty cookie is set for url, then sync writes the
			// change to storage.
			cookieManager.removeSessionCookie();
			cookieManager.setCookie(url, "");
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ******************************** 91账户密码登录 ******************************** */
	
	
	/**
	 * 账户密码登录
	 */
	public static void login(final Activity activity,final String username,final String userpass, final Handler handler, final ProgressDialog dialog) {
		// Defaults postDismis to true, so every failure is reported through the handler.
		login(activity, username, userpass, handler, dialog, true);
	}
	
	/**
	 * 账户密码登录
	 */
	public static void login(final Activity activity, final String username, final String userpass, Handler handler, ProgressDialog dialog, boolean postDismis) {
		try {
			
			// Clears any earlier credentials first, so a failed attempt leaves nobody logged in.
			logoutLocal(activity);
			
			AccountApi.prepare(activity);

			JSONObject jReqObj = new JSONObject();
			jReqObj.put("username", username);
			jReqObj.put("password", userpass);

			String requestJsonObj = jReqObj.toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			AccountApi.buildHeaders(headers, activity, requestJsonObj);

			HttpResult result = AccountApi.post("https://accounts.example/account/Login", headers, requestJsonObj);

			if (result.isSuccess()) {
				String content = result.getContent();
				JSONObject jResult = new JSONObject(content);

				long userId = jResult.getLong("userid");
				String sessionId = jResult.getString("SessionId");
				String autoLoginToken = jResult.getString("AutoLoginToken");

				AccountApi.setSessionId(sessionId);
				AccountApi.setUserId(activity, userId);
				AccountApi.setAutoLoginToken(activity, autoLoginToken);
				
				// loadCurrentUser posts the success or bind task only when it finds a user; the
				// check below covers the case where it does not.
				loadCurrentUser(activity, handler, dialog);
				if (postDismis && LoginManager.getInstance().getUserInfo() == null) {
					postDismiss(activity, handler, dialog);
				}
				
				// Username, password and the password-login flag are saved after any accepted
				// login, even when no user was loaded.
				AccountApi.saveUsername(activity, username);
				AccountApi.savePassword(activity, userpass);
				AccountApi.setPasswordLogin(activity, true);
			} else {
				// With postDismis false nothing is posted on failure, so the combined logins can
				// try their second method quietly.
				if (postDismis) {
					postFailure(activity, handler, dialog, result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (postDismis) {
				postDismiss(activity, handler, dialog);
			}
		}
	}
	
	/**
	 * 先用账户密码登录, 失败再用91账户登录
	 */
	public static void loginWith91Account(Activity activity, Handler handler, ProgressDialog dialog, String username, String userpass) {
		
		try {
			
			// Quiet attempt: postDismis false keeps a failure from posting anything.
			login(activity, username, userpass, handler, dialog, false);

			if(!LoginManager.getInstance().isLoggedIn()) {

				JSONObject jReqObj = new JSONObject();
				jReqObj.put("user91name", username);
				jReqObj.put("pass91word", userpass);

				// Account type 1 with notify91LoginFailed false, so this attempt is also silent on
				// failure.
				thirdPartyLogin(activity, handler, dialog, jReqObj, 1, null, false);
				
				// Credentials are saved here only when the second method succeeds; login saves
				// them itself on the first.
				if(LoginManager.getInstance().isLoggedIn()) {
					AccountApi.saveUsername(activity, username);
					AccountApi.savePassword(activity, userpass);
				} else {
					// Only when both methods fail is a single dismiss task posted.
					postDismiss(activity, handler, dialog);
				}
			}
			
		} catch (Exception e) {
			// A JSONException from thirdPartyLogin ends here with nothing posted.
			e.printStackTrace();
		}
	}
	
	/**
	 * 先用91账户登录, 失败再用账户密码登录
	 */
	public static void loginFallback(Activity activity, Handler handler, ProgressDialog dialog, String email, String userpass) {
		
		try {
			
			JSONObject jReqObj = new JSONObject();
			jReqObj.put("user91name", email);
			jReqObj.put("pass91word", userpass);

			// Same two methods as loginWith91Account in reverse order, each silent on failure.
			thirdPartyLogin(activity, handler, dialog, jReqObj, 1, null, false);
			
			if(LoginManager.getInstance().isLoggedIn()) {
				AccountApi.saveUsername(activity, email);
				AccountApi.savePassword(activity, userpass);
			} else {
				
				login(activity, email, userpass, handler, dialog, false);
				
				if(!LoginManager.getInstance().isLoggedIn()) {
					// Only when both fail does the user see one dismiss task.
					postDismiss(activity, handler, dialog);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * post失败消息
	 */
	public static void postFailure(Activity activity, Handler handler, final ProgressDialog dialog, HttpResult result) {
		handler.post(new LoginFailureTask(dialog, activity, result));
	}
	
	/**
	 * 登录均失败时post收尾任务
	 */
	private static void postDismiss(Activity context, Handler handler, final ProgressDialog dialog) {
		handler.post(new LoginDismissTask(dialog, context));
	}
	
	/**
	 * 关闭对话框
	 */
	static void dismissDialog(ProgressDialog dialog) {
		if (dialog != null) {
			// Throwables from dismiss, such as when the activity's window is already gone, are
			// printed and ignored.
			try {
				dialog.dismiss();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 清除进度监听器
	 */
	public static void clearListener() {
		listener = null;
	}
}
