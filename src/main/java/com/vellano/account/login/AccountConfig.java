package com.vellano.account.login;

/**
 * Account options of this app.
 */
public class AccountConfig {

	/**
	 * When true, a user without a phone number must bind one after login, and a new third-party
	 * account registers through the register-or-bind screen.
	 */
	public static boolean requirePhoneBind = false;

	/** The app's WeChat app id, for WeChat login; read from the resources by LoginManager.init. */
	public static String wxAppId;
}
