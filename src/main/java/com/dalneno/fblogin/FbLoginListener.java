/*
 * Contract through which FbLoginHelper reports the outcome of a Facebook login.
 */
package com.dalneno.fblogin;

public interface FbLoginListener {
	void onFbSignInSuccess(String tokenStr, FbUser fbUser);
	void onFbSignInFail();
}
