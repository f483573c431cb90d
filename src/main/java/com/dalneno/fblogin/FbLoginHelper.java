/*
 * Wraps the Facebook SDK login. The constructor registers a callback with the shared LoginManager
 * through a new CallbackManager. login starts a read-permission login for public_profile and
 * email, and onActivityResult feeds the returned result into that manager. The callback turns each
 * SDK outcome into one FbLoginListener call: success with the token and an optional FbUser, or
 * failure.
 */
package com.dalneno.fblogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dalneno.corelib.util.Logger;

import java.util.Arrays;

public class FbLoginHelper {
    private CallbackManager mCallbackManager;
    FbLoginListener mListener;

    public FbLoginHelper(FbLoginListener listener) {
        // Rejected early because every callback path calls the listener.
        if(listener==null){
            throw new IllegalArgumentException("FbLoginListener listener cannot be null.");
        }
        this.mListener = listener;
        this.mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.mCallbackManager, new FacebookCallback<LoginResult>(){
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Reads the SDK's current token rather than the LoginResult, so a missing or
                // expired token is reported as failure.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                if(isLoggedIn){
                    final String tokenStr = accessToken.getToken();
                    Logger.logError("fb4 tokenStr:" + tokenStr);
                    if(!TextUtils.isEmpty(tokenStr)){
                        Profile profile = Profile.getCurrentProfile();
                        if (profile == null) {
                            // A token without a profile still counts as success, with a null user.
                            mListener.onFbSignInSuccess(tokenStr, null);
                        }else {
                            FbUser fbUser = new FbUser();
                            fbUser.name = profile.getName();
                            fbUser.id = profile.getId();
                            // The picture URI is requested at 120 by 120 pixels.
                            fbUser.picture = profile.getProfilePictureUri(120, 120).toString();
                            mListener.onFbSignInSuccess(tokenStr, fbUser);
                        }
                    }else{
                        mListener.onFbSignInFail();
                    }
                }else{
                    mListener.onFbSignInFail();
                }
            }

            @Override
            public void onCancel() {
                // Cancellation and errors are reported the same way as failure, with no detail
                // passed on.
                mListener.onFbSignInFail();
            }

            @Override
            public void onError(FacebookException fe) {
                mListener.onFbSignInFail();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity activity) {
        // A null activity is ignored without any callback.
        if (activity != null)
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }
}
