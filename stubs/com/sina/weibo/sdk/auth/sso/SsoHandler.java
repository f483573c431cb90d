// Stand-in for the Weibo SDK (4.x API), which no registry serves: a login asks the installed Weibo app (an activity
// of its package answering ACTION_SSO) and hands its result, the "access_token" and "uid" extras, to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    /** The request the installed Weibo app answers for a login, and the request code of its result. */
    public static final String ACTION_SSO = "com.sina.weibo.action.SSO";
    public static final int REQUEST_SSO = 0x5742;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** Asks the installed Weibo app to log the user in; without it the listener hears a failure at once. */
    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_SSO).setPackage(WEIBO_PACKAGE);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onFailure(new WbConnectErrorMessage());
            return;
        }
        activity.startActivityForResult(intent, REQUEST_SSO);
    }

    /** Hands Weibo's login result to the listener of the last authorize. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.cancel();
        } else {
            listener.onSuccess(Oauth2AccessToken.parseAccessToken(data.getExtras()));
        }
    }
}
